/*
 * On every rec list change, ignores the list contents and launches loadUpcomingQueue in the
 * service's coroutine scope to republish the queue.
 */
package org.peltalia.one.player

import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import org.peltalia.listening.data.model.Rec

class PlayerServiceListObserver(private val service: PlayerService) : Observer<List<Rec>> {
    override fun onChanged(value: List<Rec>) {
        service.launch { loadUpcomingQueue(service) }
    }
}
