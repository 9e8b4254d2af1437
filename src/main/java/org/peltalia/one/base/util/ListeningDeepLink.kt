package org.peltalia.one.base.util

import android.net.Uri

/** A link the player takes itself: `nprone://listen?…`, whose query asks for recommendations. */
fun Uri.isListeningDeepLink(): Boolean = scheme == "nprone" && host == "listen"
