/*
 * Wraps the Material 3 search bar with expanded pinned to false and expansion changes ignored, so
 * only the input field shows over empty content. Submitting from the keyboard calls onQueryChange
 * with the same text, so a submit is handled like an edit. The text is hoisted: the bar shows
 * whatever text it is given. The clear button appears only for non-empty text, and the caller must
 * reset that text in onClearClick.
 */
package org.peltalia.one.search.view

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.SearchBar as M3SearchBar

/**
 * The search screen's query field: a search icon, the text, and a clear button while there is
 * text. Collapsed always; the results are shown outside it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBar(
    onQueryChange: (String) -> Unit,
    onClearClick: () -> Unit,
    text: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = SearchBarDefaults.windowInsets,
) {
    M3SearchBar(
        inputField = {
            SearchBarDefaults.InputField(
                query = text,
                onQueryChange = onQueryChange,
                onSearch = onQueryChange,
                expanded = false,
                onExpandedChange = {},
                placeholder = { Text(placeholder) },
                leadingIcon = searchIcon,
                trailingIcon = if (text.isEmpty()) null else {
                    { IconButton(onClick = onClearClick) { clearIcon() } }
                },
            )
        },
        expanded = false,
        onExpandedChange = {},
        modifier = modifier,
        windowInsets = windowInsets,
        content = emptyContent,
    )
}
