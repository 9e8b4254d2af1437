/*
 * A live stream entry in a station's search result, identified by uid, with a flag for spacing the
 * station's first stream.
 */
package org.peltalia.one.modules.module

import org.peltalia.modules.data.repo.ModuleRating

/**
 * A station's live stream in a search result; a tap fetches the stream's recommendation by uid
 * and plays it. applyFirstItemPadding marks the station's first stream.
 */
data class SearchLiveStreamVM(
    override val uid: String,
    val title: String,
    val applyFirstItemPadding: Boolean,
) : ContainerItemVM {
    /**
     * Search streams carry no rating callback.
     */
    override val pendRating: ((ModuleRating) -> Unit)? = null
}
