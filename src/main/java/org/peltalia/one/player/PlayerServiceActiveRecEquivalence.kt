package org.peltalia.one.player

import org.peltalia.listening.data.model.Rec
import org.peltalia.one.listening.viewmodel.isEquivalent

/** Check rec equivalence. */
val PlayerServiceActiveRecEquivalence: (Rec?, Rec?) -> Boolean = { rec1, rec2 ->
    rec1?.let { rec1.isEquivalent(rec2) } ?: false
}
