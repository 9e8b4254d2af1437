/*
 * Holds a sponsorship's uid, title, ad unit id and optional rating callback as a ContainerItemVM.
 */
package org.peltalia.one.modules.module

import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.BaseSponsorshipVM

data class SponsorshipItemVM(
    override val uid: String,
    override val title: String,
    override val adUnitId: String,
    override val pendRating: ((rating: ModuleRating?) -> Unit)?
) : BaseSponsorshipVM, ContainerItemVM
