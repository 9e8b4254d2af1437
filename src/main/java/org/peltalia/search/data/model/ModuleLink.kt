/*
 * Saves a flattened LinkModuleItem as a module_link row alongside its module and module-list ids.
 */
package org.peltalia.search.data.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "module_link",
)
data class ModuleLink(
    val moduleId: String,
    val moduleListId: String,
    @Embedded
    val link: LinkModuleItem,
) {
    /**
     * Room generates the id on insert while it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
