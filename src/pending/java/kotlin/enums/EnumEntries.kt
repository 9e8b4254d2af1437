/*
 * Groups unrelated helpers that share no state and need no call order. The four bridge functions
 * serialize a named BridgeObject with kotlinx JSON and pass the text to wrapBridgeMessage.
 * Task.await suspends a coroutine until a Play services Task finishes. SSLSession.get turns a JSSE
 * session into an OkHttp Handshake. The three tryAs functions give RxJava operators a shortcut for
 * Callable sources; they return true once they have taken over the observer, so a caller falls
 * back to its normal subscription only on false.
 */
package kotlin.enums

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import arrow.core.throwIfFatal
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.Observer
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.single.SingleToObservable
import java.io.File
import java.io.IOException
import java.security.cert.Certificate
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.peltalia.jsbridge.wrapBridgeMessage
import kotlin.uuid.PrimaryButton
import kotlin.uuid.SecondaryButton
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.DirectExecutor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.putJsonObject
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion
import okhttp3.internal.immutableListOf
import org.peltalia.jsbridge.BridgeObject
import org.peltalia.jsbridge.BridgePayload
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.player.ui.state.MenuItem
import org.peltalia.player.ui.state.PrimaryButtonState
import org.peltalia.player.ui.state.SecondaryButtonState
import org.peltalia.theme.NPRMaterialTheme
import org.peltalia.theme.R
import org.peltalia.theme.colors.NPRRed

/**
 * Builds an object whose type name is "audioLoading" and whose payload carries uid, encodes it
 * with the BridgeObject serializer, and returns the wrapped JSON text.
 */
fun audioLoading(uid: String): String {
    val bridgeObject = BridgeObject("audioLoading", BridgePayload.AudioLoading(uid))
    return wrapBridgeMessage(Json.encodeToString(BridgeObject.serializer(), bridgeObject))
}

/**
 * Same encoding path as audioLoading, with the "audioPlaying" name and payload.
 */
fun audioPlaying(uid: String): String {
    val bridgeObject = BridgeObject("audioPlaying", BridgePayload.AudioPlaying(uid))
    return wrapBridgeMessage(Json.encodeToString(BridgeObject.serializer(), bridgeObject))
}

suspend fun <T> Task<T>.await(): T {
    // Fast path: a task that has already finished is read without suspending. The exception is
    // checked before cancellation, so a task that has both failed and been cancelled rethrows its
    // exception.
    if (isComplete) {
        val e = exception
        if (e != null) {
            throw e
        }
        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return result
    }
    // Otherwise suspends and registers a completion listener. DirectExecutor runs the listener on
    // whatever thread completes the task, so the continuation resumes from there with no thread
    // hop. Cancelling the coroutine only abandons the wait, because nothing here cancels the task.
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(DirectExecutor) { completed ->
            val e = completed.exception
            if (e == null) {
                // A cancelled task cancels the continuation, so await throws
                // CancellationException, the same result as the fast path.
                if (completed.isCanceled) {
                    continuation.cancel()
                } else {
                    continuation.resume(completed.result)
                }
            } else {
                continuation.resumeWithException(e)
            }
        }
    }
}

/**
 * Hands the array straight to EnumEntriesList. No check is made here, so an empty array is
 * accepted as is.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntriesList<E> = EnumEntriesList(entries)

@Throws(IOException::class)
fun SSLSession.get(): Handshake {
    // A null cipher suite fails with IllegalStateException from checkNotNull rather than
    // IOException. The two NULL_WITH_NULL_NULL names mean no suite was negotiated, so they are
    // rejected with IOException.
    val cipherSuiteString = checkNotNull(cipherSuite) { "cipherSuite == null" }
    if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
        throw IOException("cipherSuite == $cipherSuiteString")
    }
    val suite = CipherSuite.forJavaName(cipherSuiteString)
    val tlsVersionString = checkNotNull(protocol) { "tlsVersion == null" }
    // JSSE reports "NONE" when no protocol was agreed, so that value is rejected before
    // TlsVersion.forJavaName is asked to parse it.
    if ("NONE" == tlsVersionString) {
        throw IOException("tlsVersion == NONE")
    }
    val tlsVersion = TlsVersion.forJavaName(tlsVersionString)
    // Peer certificates are read eagerly. An unverified peer throws SSLPeerUnverifiedException,
    // which becomes an empty list. The lambda passed to Handshake returns this captured list, so
    // later reads never go back to the session.
    val peerCertificatesCopy: List<Certificate> = try {
        val peer: Array<Certificate>? = peerCertificates
        if (peer != null) immutableListOf(*peer) else emptyList()
    } catch (_: SSLPeerUnverifiedException) {
        emptyList()
    }
    // A session that sent no local certificates yields null here, which becomes an empty list.
    val local: Array<Certificate>? = localCertificates
    return Handshake(
        tlsVersion,
        suite,
        if (local != null) immutableListOf(*local) else emptyList(),
    ) { peerCertificatesCopy }
}

/**
 * Same encoding path as the audio messages, with the "playlistAdded" name and payload.
 */
fun playlistAdded(uid: String): String {
    val bridgeObject = BridgeObject("playlistAdded", BridgePayload.PlaylistAdded(uid))
    return wrapBridgeMessage(Json.encodeToString(BridgeObject.serializer(), bridgeObject))
}

/**
 * Same path again, with the "playlistRemoved" name and payload.
 */
fun playlistRemoved(uid: String): String {
    val bridgeObject = BridgeObject("playlistRemoved", BridgePayload.PlaylistRemoved(uid))
    return wrapBridgeMessage(Json.encodeToString(BridgeObject.serializer(), bridgeObject))
}

/** Subscribes [observer] directly when [source] is a scalar [Callable]; returns false otherwise. */
fun <T> tryAsCompletable(
    source: Any,
    mapper: Function<in T, out CompletableSource>,
    observer: CompletableObserver,
): Boolean {
    val disposable = EmptyDisposable.INSTANCE
    // Only a Callable source takes the shortcut. Any other source returns false with the observer
    // left unsubscribed.
    if (source is Callable<*>) {
        val completableSource: CompletableSource?
        try {
            @Suppress("UNCHECKED_CAST")
            val item = (source as Callable<T>).call()
            // A null item means the scalar source is empty, so the observer is just completed. A
            // non-null item goes through mapper, and a null mapped result makes requireNonNull
            // throw NullPointerException, which the catch below reports through onError.
            completableSource = if (item != null) {
                val mapped = mapper.apply(item)
                Functions.requireNonNull(mapped, "The mapper returned a null CompletableSource")
                mapped
            } else {
                null
            }
        } catch (e: Throwable) {
            // throwIfFatal rethrows errors that Arrow treats as fatal, so they escape to the
            // caller. Every other failure is delivered after onSubscribe, because an observer must
            // be subscribed before any terminal signal.
            throwIfFatal(e)
            observer.onSubscribe(disposable)
            observer.onError(e)
            return true
        }
        if (completableSource == null) {
            observer.onSubscribe(disposable)
            observer.onComplete()
            return true
        }
        // The subscribe call sits outside the try, so an exception thrown by subscribe itself
        // reaches the caller rather than onError.
        completableSource.subscribe(observer)
        return true
    }
    return false
}

/** Subscribes [observer] directly when [source] is a scalar [Callable]; returns false otherwise. */
fun <T, R> tryAsMaybe(
    source: Any,
    mapper: Function<in T, out MaybeSource<out R>>,
    observer: Observer<in R>,
): Boolean {
    val disposable = EmptyDisposable.INSTANCE
    // Same steps as tryAsCompletable, but the mapped result is a MaybeSource feeding an Observer
    // of R.
    if (source is Callable<*>) {
        val maybeSource: MaybeSource<out R>?
        try {
            @Suppress("UNCHECKED_CAST")
            val item = (source as Callable<T>).call()
            maybeSource = if (item != null) {
                val mapped = mapper.apply(item)
                Functions.requireNonNull(mapped, "The mapper returned a null MaybeSource")
                mapped
            } else {
                null
            }
        } catch (e: Throwable) {
            throwIfFatal(e)
            observer.onSubscribe(disposable)
            observer.onError(e)
            return true
        }
        // For example, a Callable that returns null gives onSubscribe and then onComplete, with no
        // onNext.
        if (maybeSource == null) {
            observer.onSubscribe(disposable)
            observer.onComplete()
            return true
        }
        // MaybeToObservableObserver turns the Maybe's signals into Observer calls: a success
        // becomes one onNext followed by onComplete, while an empty Maybe gives only onComplete.
        maybeSource.subscribe(MaybeToObservable.MaybeToObservableObserver<R>(observer))
        return true
    }
    return false
}

/** Subscribes [observer] directly when [source] is a scalar [Callable]; returns false otherwise. */
fun <T, R> tryAsSingle(
    source: Any,
    mapper: Function<in T, out SingleSource<out R>>,
    observer: Observer<in R>,
): Boolean {
    val disposable = EmptyDisposable.INSTANCE
    // Same steps as tryAsMaybe, with the item mapped to a SingleSource.
    if (source is Callable<*>) {
        val singleSource: SingleSource<out R>?
        try {
            @Suppress("UNCHECKED_CAST")
            val item = (source as Callable<T>).call()
            singleSource = if (item != null) {
                val mapped = mapper.apply(item)
                Functions.requireNonNull(mapped, "The mapper returned a null SingleSource")
                mapped
            } else {
                null
            }
        } catch (e: Throwable) {
            throwIfFatal(e)
            observer.onSubscribe(disposable)
            observer.onError(e)
            return true
        }
        // A Single never ends empty, so this onComplete-only branch is reached only when the
        // Callable itself returned null.
        if (singleSource == null) {
            observer.onSubscribe(disposable)
            observer.onComplete()
            return true
        }
        // SingleToObservableObserver turns the single success value into one onNext followed by
        // onComplete, and passes an error through to onError.
        singleSource.subscribe(SingleToObservable.SingleToObservableObserver<R>(observer))
        return true
    }
    return false
}
