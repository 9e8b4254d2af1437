package org.peltalia.modules.data.repo

import org.peltalia.listening.data.model.Rating

/**
 * A rating a module row sends for what the user did with it.
 */
data class ModuleRating(val moduleId: String, val action: String?, val rating: Rating)
