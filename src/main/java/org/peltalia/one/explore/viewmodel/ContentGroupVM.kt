/*
 * Holds one explore group's metadata, kind code, grid span and child item view models.
 */
package org.peltalia.one.explore.viewmodel

import org.peltalia.one.listening.viewmodel.NestedContentVM

data class ContentGroupVM(val groupMeta: GroupMeta, val groupType: Int, val gridSpan: Int, val vms: List<NestedContentVM>)
