/*
 * Model for one genre tile in a module container, holding display data, optional links and rating,
 * and a click handler.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rating
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.GenreClickHandler

data class GenreVM(
        override val uid: String,
        override val pendRating: ((ModuleRating) -> Unit)? = null,
        val moduleId: String?,
        var selected: Boolean,
        val rating: Rating?,
        val title: String,
        val color: String?,
        val iconImageUrl: String?,
        val dynamicCardWidth: Float? = null,
        val actionLink: String? = null,
        val moreLink: String? = null,
        val onClick: GenreClickHandler?
) : ContainerItemVM
