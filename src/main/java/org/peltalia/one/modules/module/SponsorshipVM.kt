/*
 * Carries the same sponsorship fields as a ModuleVM. It is the only type whose pendRating the view
 * holder invokes on ad clicks.
 */
package org.peltalia.one.modules.module

import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.BaseSponsorshipVM

data class SponsorshipVM(
    override val uid: String,
    override val title: String,
    override val adUnitId: String,
    override val pendRating: ((rating: ModuleRating?) -> Unit)?
) : BaseSponsorshipVM, ModuleVM
