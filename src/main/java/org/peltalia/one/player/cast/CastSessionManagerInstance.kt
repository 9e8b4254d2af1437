/*
 * Wraps the Cast SessionManager for the lifetime of a coroutine scope. A listener forwards session
 * lifecycle events to the constructor lambdas and attaches NPROneCastChannel when a session
 * starts. When the scope's Job completes, the current session is ended and the listener is removed
 * on the main thread. If CastContext cannot be obtained, sessionMan is null and every step is a
 * no-op.
 */
package org.peltalia.one.player.cast

import android.content.Context
import android.util.Log
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.peltalia.one.di.CastSessionManager
import org.peltalia.one.di.appGraph

class CastSessionManagerInstance(
		val ctx: Context,
		val scope: CoroutineScope,
		val onSessionStarting: () -> Unit,
		val onSessionStarted: () -> Unit,
		val onSessionResumed: () -> Unit,
		val onSessionEnding: () -> Unit,
		val onSessionEnded: () -> Unit,
		val onSessionSuspended: () -> Unit
) : CastSessionManager {

	val sessionMan: SessionManager? =
			try { CastContext.getSharedInstance(ctx).sessionManager }
			catch (t: Exception) { appGraph().crashReporter.logException(t); null }

	val sessionManagerListener: SessionManagerListener<CastSession> =
			object : SessionManagerListener<CastSession> {
				override fun onSessionEnded(session: CastSession?, error: Int) { onSessionEnded.invoke() }
				// Resume failures, resuming and start failures invoke no lambda.
				override fun onSessionResumeFailed(session: CastSession?, error: Int) {}
				override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) { onSessionResumed.invoke() }
				override fun onSessionStarted(session: CastSession?, sessionId: String?) {
					try {
						// A failure to attach the message channel is only logged, and
						// onSessionStarted still runs.
						session?.setMessageReceivedCallbacks("urn:x-cast:org.peltalia.one.cast", NPROneCastChannel(ctx, scope))
					} catch (t: Exception) { appGraph().crashReporter.logException(t) }
					onSessionStarted.invoke()
				}
				override fun onSessionStarting(session: CastSession?) { onSessionStarting.invoke() }
				override fun onSessionSuspended(session: CastSession?, reason: Int) { onSessionSuspended.invoke() }
				override fun onSessionEnding(session: CastSession) { onSessionEnding.invoke() }
				override fun onSessionResuming(session: CastSession, sessionId: String?) {}
				override fun onSessionStartFailed(session: CastSession, error: Int) {}
			}

	init {
		// The single-argument overload expects SessionManagerListener<Session>. The cast is
		// unchecked and passes at runtime because of type erasure.
		@Suppress("UNCHECKED_CAST")
		sessionMan?.apply { addSessionManagerListener(sessionManagerListener as SessionManagerListener<Session>) }
	}

	init {
		// A scope without a Job never gets this cleanup. The handler launches in a fresh Main
		// scope because the original scope has already completed and could not run new work.
		scope.coroutineContext[Job]?.invokeOnCompletion {
			Log.w("COROUTINE", "Context completed (SessionMan)")
			CoroutineScope(Dispatchers.Main).launch {
				sessionMan?.apply {
					// Passing true also stops casting on the receiver, not just the local session.
					endCurrentSession(true)
					@Suppress("UNCHECKED_CAST")
					removeSessionManagerListener(sessionManagerListener as SessionManagerListener<Session>)
				}
			}
		}
	}
}
