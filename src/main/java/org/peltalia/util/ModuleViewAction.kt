/*
 * Logs module_view analytics events. trackModuleView puts the module's fields and the action in a
 * bundle and hands it to the app graph's analytics.
 */
package org.peltalia.util

import android.os.Bundle
import org.peltalia.one.di.appGraph

/** What the user did with a module, as module-view analytics name it. */
enum class ModuleViewAction {
    view,
    tap,
    view_more,
}

/**
 * Subtitle, order and render type go in only when they are non-null, so otherwise the bundle lacks
 * those keys. The action is sent by its constant name, for example view_more.
 */
fun trackModuleView(moduleType: String, moduleId: String, moduleTitle: String, moduleSubTitle: String?, moduleOrder: Int?, renderType: String?, action: ModuleViewAction) {
    appGraph().analytics.event("module_view", Bundle().apply {
        putString("module_id", moduleType)
        putString("module_type", moduleType)
        putString("actual_module_id", moduleId)
        putString("module_title", moduleTitle)
        moduleSubTitle?.let { putString("module_sub_title", it) }
        moduleOrder?.let { putInt("module_order", it) }
        renderType?.let { putString("render_type", it) }
        putString("action", action.name)
    })
}
