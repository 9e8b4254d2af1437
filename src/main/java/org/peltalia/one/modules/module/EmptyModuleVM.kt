/*
 * Wraps one EmptyItemVM under a module title, with a uid and a required rating callback.
 */
package org.peltalia.one.modules.module

import org.peltalia.modules.data.repo.ModuleRating

data class EmptyModuleVM(
    override val uid: String,
    val title: String,
    override val pendRating: (ModuleRating) -> Unit,
    val emptyItemVM: EmptyItemVM
) : ModuleVM
