/*
 * Creates supervisor-job coroutine scopes on Dispatchers.Default with the shared error handler;
 * scope is one lazily created instance.
 */
package p.haeg.adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {

    fun createScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Default + ErrorHandlers.getHandler())
    }

    val scope: CoroutineScope by lazy {
        createScope()
    }

}
