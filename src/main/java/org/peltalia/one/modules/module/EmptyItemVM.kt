/*
 * Immutable content for an empty-state item: optional logo, header, subtitle and "more" link with
 * its text and click handler, plus a uid and an optional rating callback.
 */
package org.peltalia.one.modules.module

import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.DeeplinkClickHandler

data class EmptyItemVM(
    val logoUrl: String?,
    val header: String?,
    val subtitle: String?,
    val moreClick: DeeplinkClickHandler?,
    val moreLink: String?,
    val moreText: String?,

    override val uid: String,
    override val pendRating: ((ModuleRating) -> Unit)?
) : ContainerItemVM
