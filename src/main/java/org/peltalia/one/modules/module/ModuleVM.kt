/*
 * A sealed interface over NPRItemVM; its direct implementations must be in this package and
 * module.
 */
package org.peltalia.one.modules.module

import org.peltalia.one.base.data.model.NPRItemVM

sealed interface ModuleVM: NPRItemVM {
}
