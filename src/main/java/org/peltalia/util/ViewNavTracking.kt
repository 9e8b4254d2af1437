package org.peltalia.util

import android.os.Bundle
import org.peltalia.one.di.appGraph

/** A screen of the app was shown; [screen] is its in-app-message event key. */
fun trackViewNav(screen: String) {
    appGraph().analytics.event("screen_view", Bundle().apply {
        putString("screen_name", screen)
    })
}
