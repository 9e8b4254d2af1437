/*
 * Narrows a rec flow to sponsorship cards and drops recs of every other type.
 */
package org.peltalia.one.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.Rec

internal fun Flow<Rec>.filterSponsorship() = filter { it.type == CardType.SPONSORSHIP }
