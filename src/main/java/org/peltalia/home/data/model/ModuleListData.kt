/*
 * Has no fields, so with unknown keys ignored any object decodes to it.
 */
package org.peltalia.home.data.model

import kotlinx.serialization.Serializable

@Serializable
class ModuleListData
