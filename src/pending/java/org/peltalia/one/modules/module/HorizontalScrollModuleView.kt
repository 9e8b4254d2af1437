/*
 * A nested scrollable host view holding a Compose state with the bound module view model, or null.
 */
package org.peltalia.one.modules.module

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.MutableState
import org.peltalia.one.base.view.NestedScrollableHost

class HorizontalScrollModuleView(
  context: Context,
  attrs: AttributeSet
) : NestedScrollableHost(context, attrs) {
  lateinit var moduleState: MutableState<CollectionModuleVM<*>?>
}
