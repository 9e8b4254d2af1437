package org.peltalia.one.listening.viewmodel

import org.peltalia.listening.data.model.Rec

/** The same story: the same uid (a rec's rating and elapsed time may differ). */
fun Rec.isEquivalent(other: Rec?): Boolean = other != null && uid == other.uid
