package org.peltalia.one.player

import org.peltalia.listening.data.model.Rec

/** Get a rec's UID. */
val PlayerServiceRecUid: (Rec) -> String? = Rec::uid
