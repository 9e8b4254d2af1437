package org.peltalia.one.base.view

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/** The lifecycle a view lives in: its tree's owner, else the activity it was made in. */
fun lifecycleOwner(view: View): LifecycleOwner? {
    view.findViewTreeLifecycleOwner()?.let { return it }
    var context = view.context
    while (context is ContextWrapper) {
        if (context is LifecycleOwner) return context
        context = context.baseContext
    }
    return null
}
