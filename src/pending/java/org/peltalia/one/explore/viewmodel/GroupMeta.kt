package org.peltalia.one.explore.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupMeta(val fullName: String, val moreMeta: String?, val emptyText: String?, val isEmptyState: Boolean, var tintColor: Int?) : Parcelable {
    /**
     * Short form: no empty text, not an empty state, no tint.
     */
    constructor(fullName: String, moreMeta: String?) : this(fullName, moreMeta, null, false, null)
}
