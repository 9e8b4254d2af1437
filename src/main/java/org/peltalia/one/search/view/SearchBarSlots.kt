/*
 * Composable slots held as values for the search bar. The search icon has a null content
 * description, so accessibility services skip it, while the clear icon is labelled. emptyContent
 * fills the bar's unused content slot.
 */
package org.peltalia.one.search.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.peltalia.R

internal val searchIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_search),
        contentDescription = null
    )
}

internal val clearIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.btn_clear),
        contentDescription = stringResource(R.string.cd_clear),
    )
}

/**
 * Empty content: nothing is drawn in the column.
 */
internal val emptyContent: @Composable ColumnScope.() -> Unit = {
}
