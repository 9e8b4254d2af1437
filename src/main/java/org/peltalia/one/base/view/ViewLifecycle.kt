/*
 * Looks up lifecycle owners and activities from views and contexts by unwrapping chains of
 * ContextWrapper.
 */
package org.peltalia.one.base.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/** The lifecycle a view lives in: its tree's owner, else the activity it was made in. */
fun lifecycleOwner(view: View): LifecycleOwner? {
    view.findViewTreeLifecycleOwner()?.let { return it }
    var context = view.context
    // Walks base contexts until one is not a wrapper. An Application context, a wrapper that is
    // not a LifecycleOwner, ends at its base and gives null.
    while (context is ContextWrapper) {
        if (context is LifecycleOwner) return context
        context = context.baseContext
    }
    return null
}

/** The activity a context belongs to, through its wrappers; null when there is none. */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
