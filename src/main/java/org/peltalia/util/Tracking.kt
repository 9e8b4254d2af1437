package org.peltalia.util

import android.os.Bundle
import org.peltalia.one.di.appGraph

fun trackBNAToggle(action: SubscribeAction) {
    appGraph().analytics.event("subscribe_toggle", Bundle().apply {
        putString("action", action.name)
        putString("channel", "breaking news")
    })
}
