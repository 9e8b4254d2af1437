/*
 * Holds an in-memory browse tree for the media session in one map from media id to node, where
 * each node holds its children's MediaItems in order. The root is created the first time the
 * object is used. setModules gives a parent one tile per content module, then makes each module
 * without a more link a parent of its own items. addToTree replaces a parent's children. An id
 * must already be in treeNodes before addChild, which copies the item it finds there, and clearing
 * a node also removes its direct children from the map.
 */
package org.peltalia.one.player

import android.content.Context
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.google.common.collect.ImmutableList
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import org.peltalia.core.R
import org.peltalia.home.data.model.ContentModule
import org.peltalia.listening.data.model.Agg
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.player.mediabrowser.firstThreeLogoUrls
import org.peltalia.one.player.mediabrowser.isPlayable
import org.peltalia.one.player.mediabrowser.toMediaItem
import org.peltalia.one.player.mediabrowser.toMediaItems
import org.peltalia.one.player.mediabrowser.art.createTilePath
import org.peltalia.search.data.model.LinkModuleItem
import org.peltalia.util.data.applyCustomShortMonths

/**
 * Structure class to contain all the information of our hierarchical menu structure.
 *
 *
 * - [treeNodes] contains all the mutable info on our tree
 *
 *
 * - [initRoot] can be called to create the ROOT of the tree, which will subsequently have children added to it.
 */
object MediaItemTree {
    // Map of [mediaId -> node]
    val treeNodes: MutableMap<String, MediaItemNode?> = LinkedHashMap()

    /**
     * SimpleDateFormat holds mutable state, so these shared formatters must not be used by several
     * threads at once.
     */
    val shortDf = SimpleDateFormat("MMM d", Locale.US).apply { applyCustomShortMonths() }
    val fullDf = SimpleDateFormat("MMM d, yyyy", Locale.US).apply { applyCustomShortMonths() }
    val stableCal = Calendar.getInstance()

    /**
     * Runs on first access to the object, so the root node exists before any lookup.
     */
    init {
        initRoot()
    }

    /**
     * Replaces the parent's children with items in the order given. The old children are removed
     * from the map first. New items go into the map even if the parent is missing, but they are
     * only linked when the parent exists. With a duplicate id, the last copy is placed at the end.
     */
    fun addToTree(parentId: String, items: ArrayList<MediaItem>) {
        val existing: List<MediaItem> = getChildren(parentId)
        val wipe = existing.isNotEmpty()
        if (wipe) {
            treeNodes[parentId]?.clearChildren()
        }
        for (i in items) {
            treeNodes[i.mediaId] = MediaItemNode(i)
            treeNodes[parentId]?.addChild(i.mediaId)
        }
    }

    /**
     * Returns a copy, so later changes to the node do not show in the result. An unknown id or a
     * childless node gives an empty list.
     */
    fun getChildren(id: String): List<MediaItem> {
        treeNodes[id]?.let {
            if (it.children.isNotEmpty()) {
                return ImmutableList.copyOf(it.children)
            }
        }
        return emptyList()
    }

    fun getItem(id: String): MediaItem? {
        return treeNodes[id]?.item
    }

    /**
     * Calling this again puts a new root node in place. The old root's child list is lost, but the
     * child nodes stay in the map.
     */
    fun initRoot(): MediaItemNode {
        val rootItem = MediaItem.Builder().setMediaId("[rootID]").setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle("Root Folder")
                .setIsBrowsable(true)
                .setIsPlayable(false)
                .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
                .build()
        ).build()

        val rootNode = MediaItemNode(rootItem)
        treeNodes[rootItem.mediaId] = rootNode

        return rootNode
    }

    suspend fun setModules(context: Context, parentId: String, modules: ArrayList<ContentModule>) {
        Log.d("PlaybackSessionCallback", "setModules()")
        val existing: List<MediaItem> = getChildren(parentId)
        if (existing.isNotEmpty()) {
            treeNodes[parentId]?.clearChildren()
        }

        // Builds an android.resource URI from the package name and the drawable's entry name,
        // which is used as cover art for newscastFlow tiles.
        val flowIcon: String =
            "android.resource://" + context.getPackageName() + "/drawable/" + context.resources.getResourceEntryName(
                R.drawable.npr_one_flow
            )

        for (tile in modules) {
            // Each item of a liveRadio module becomes its own child and must be a Rec, or the cast
            // throws.
            if (tile.type == "liveRadio") {
                tile.items.forEach { item ->
                    val mediaItem = (item as Rec).toMediaItem(context, true, null, tile.title)
                    val node = MediaItemNode(mediaItem)
                    treeNodes[mediaItem.mediaId] = node
                    treeNodes[parentId]?.addChild(mediaItem.mediaId)
                }
            } else {
                // A module with no items produces no tile. Only the first item decides the tile's type
                // and art.
                val firstChild = tile.items.firstOrNull()
                var mediaItem: MediaItem? = null
                when (firstChild) {
                    is Rec -> {
                        val child = firstChild as Rec

                        // Cover art is chosen in this order: flow icon, then the station logo with
                        // fallbacks for playable tiles, then a tile built from several logos.
                        // Example: a playable tile with a null logoUrl and a set
                        // stationSquareLogoUrl uses the square logo.
                        val coverUrl = when {
                            tile.type == "newscastFlow" -> flowIcon
                            tile.isPlayable -> {
                                child.logoUrl ?: child.stationSquareLogoUrl ?: defaultIcon(context)
                            }

                            else -> {
                                // Tile built from the first three logos
                                tile.firstThreeLogoUrls().createTilePath() ?: defaultIcon(context)
                            }
                        }

                        mediaItem = tile.toMediaItem(
                            child.uid,
                            coverUrl
                        )
                    }

                    is Agg -> {
                        val coverUrl = tile.firstThreeLogoUrls().createTilePath() ?: defaultIcon(context)
                        mediaItem = tile.toMediaItem(null, coverUrl)
                    }

                    is LinkModuleItem -> {
                        val coverUrl: String =
                            tile.images?.firstOrNull() ?: defaultIcon(context)
                        mediaItem = tile.toMediaItem(null, coverUrl)
                    }

                    else -> mediaItem = null
                }

                // Modules with no items, or whose first item is of another type, add nothing.
                if (mediaItem != null) {
                    val node = MediaItemNode(mediaItem)
                    val mediaId = mediaItem.mediaId
                    treeNodes[mediaId] = node
                    treeNodes[parentId]?.addChild(mediaId)
                }
            }
        }

        // Add the items of modules without a more link as their children
        val tree: MutableList<ContentModule> = ArrayList<ContentModule>()
        for (tile in modules) {
            if (tile.moreLink == null) {
                tree.add(tile)
            }
        }

        val iterator: Iterator<ContentModule> = tree.iterator()
        while (iterator.hasNext()) {
            val t = iterator.next()
            val id = t.id
            val children = t.items
            // The module id is used as the parent id, so the items are only linked under a node
            // already stored under that id.
            addToTree(id, toMediaItems(context, t.type, children))
        }
    }


    /**
     * Stores copies of the children's MediaItems rather than their nodes, so a child's own
     * children are found by looking up its id in treeNodes.
     */
    class MediaItemNode(val item: MediaItem) {
        val children: MutableList<MediaItem> = ArrayList()

        fun addChild(childID: String) {
            // An existing entry with the same id is removed first, so re-adding an id moves it to
            // the end without a duplicate. An id missing from the map removes the old entry and
            // adds nothing.
            children.filter { it.mediaId == childID }.forEach { this.children.remove(it) }
            treeNodes[childID]?.let { children.add(it.item) }
        }

        fun clearChildren() {
            // Only direct children leave the map; their descendants' nodes stay registered.
            for (child in children) {
                treeNodes.remove(child.mediaId)
            }
            this.children.clear()
        }
    }
}
