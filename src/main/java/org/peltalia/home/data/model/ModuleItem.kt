package org.peltalia.home.data.model

/**
 * An item document that a module can hold.
 */
interface ModuleItem
