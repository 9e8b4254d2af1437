package org.peltalia.one.base.data.model

import org.peltalia.home.data.model.ContentModule
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.util.ModuleViewAction
import org.peltalia.util.trackModuleView

/**
 * The rating callback a module's rows carry: each call records the module view with the given
 * action (none for a plain view of an item).
 */
fun ContentModule.pendRatingLambda(action: ModuleViewAction?): (ModuleRating?) -> Unit = {
    trackModuleView(type, id, title, primaryText, null, displayType.name, action ?: ModuleViewAction.view)
}
