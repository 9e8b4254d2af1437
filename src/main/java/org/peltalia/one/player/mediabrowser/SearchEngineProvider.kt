/*
 * Returns the app graph's search engine each time it is invoked.
 */
package org.peltalia.one.player.mediabrowser

import org.peltalia.one.di.appGraph

internal object SearchEngineProvider : () -> Any? {
    override fun invoke(): Any? = appGraph().searchGraph.searchEngine
}
