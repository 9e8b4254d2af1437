/*
 * Names each node of the media browser tree as a typed path and converts between paths and the
 * string media ids the browser passes around. Each subclass writes its id in toString, and parse
 * reads one back by exact match for the two fixed roots, a NAV_ITEM= prefix for module paths, and
 * otherwise a show url.
 */
package org.peltalia.one.player.mediabrowser

import kotlin.collections.joinToString

sealed class MediaBrowserPath {
    object Root : MediaBrowserPath(){
        override fun toString(): String {
            return "NPR_ONE_AUTOS_ROOT"
        }
    }
    class Show(val url: String) : MediaBrowserPath(){
        override fun toString(): String {
            return url
        }
    }
    object EmptyRoot : MediaBrowserPath(){
        override fun toString(): String {
            return "EMPTY_ROOT"
        }
    }
    /**
     * Entries join as "NAV_ITEM=a, MODULE=b", the form parse splits on ", "; a null id prints as
     * null.
     */
    class ModuleItems(val navItemId: String?, val moduleId: String?) : MediaBrowserPath(){
        override fun toString(): String {
            return mapOf(
                "NAV_ITEM" to navItemId,
                "MODULE" to moduleId
            ).entries.joinToString()
        }
    }
    class Modules(val navItemId: String?) : MediaBrowserPath(){
        override fun toString(): String {
            return mapOf("NAV_ITEM" to navItemId).entries.joinToString()
        }
    }

    companion object {
        /**
         * The path a media id names: the root, "NAV_ITEM=<id>" (its modules), "NAV_ITEM=<id>,
         * MODULE=<id>" (a module's items), or else a show's link.
         */
        fun parse(id: String): MediaBrowserPath = when {
            // Exact matches run first, so the fixed root ids are never taken as show urls.
            id == Root.toString() -> Root
            id == "EMPTY_ROOT" -> EmptyRoot
            id.startsWith("NAV_ITEM=") -> {
                // "NAV_ITEM=5, MODULE=7" becomes {NAV_ITEM=5, MODULE=7}; each piece is cut at its
                // first '='.
                val parts = id.split(", ").associate { it.substringBefore('=') to it.substringAfter('=') }
                // Only a MODULE key chooses module items over the module list.
                if (parts.containsKey("MODULE")) ModuleItems(parts["NAV_ITEM"], parts["MODULE"])
                else Modules(parts["NAV_ITEM"])
            }
            else -> Show(id)
        }
    }
}
