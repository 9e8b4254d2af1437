/*
 * Declares what a module item is shown with: uid, type, title and, possibly absent, render type,
 * colour, image and action target.
 */
package org.peltalia.home.data.model

import org.peltalia.reading.data.model.RenderType

/**
 * An item of the app's content module, whatever document it came from.
 */
interface ContentModuleItem {
    val uid: String
    val type: String
    val renderType: RenderType?
    val title: String
    val color: String?
    val image: String?
    val action: String?
}
