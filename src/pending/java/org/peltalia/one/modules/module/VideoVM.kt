/*
 * Describes one selectable video entry as an immutable ContainerItemVM, bundling a Rec with
 * display text, an image URL, selection flags and select, play and rating handlers.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.VideoPlayClickHandler

data class VideoVM(
    val rec: Rec,
    override val uid: String,
    val title: String,
    val subtitle: String?,
    val credit: String?,
    val imageUrl: String,
    val isContained: Boolean,
    val selectHandler: () -> Unit,
    val playClickHandler: VideoPlayClickHandler,
    val isSelected: Boolean,
    override val pendRating: ((ModuleRating) -> Unit)?
) : ContainerItemVM
