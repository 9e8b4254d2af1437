/*
 * Collects unrelated top-level helpers: tying a live event to a button's selected state, checking
 * HTTP header names and values before building okhttp Headers, closing a resource without hiding
 * an earlier failure, finding polymorphic serializers or throwing, reading a stored download
 * preference, and draining an RxJava Observable on the calling thread. headersOf trims every entry
 * and then runs checkName and checkValue on each name/value pair. The callback form of subscribe
 * wraps its three callbacks in a LambdaObserver and hands it to the blocking loop.
 */
package kotlin.io

import android.content.Context
import android.os.Build
import android.graphics.Bitmap
import android.content.res.Configuration

import androidx.appcompat.widget.AppCompatButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.BlockingObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.util.NotificationLite

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

import kotlin.enums.artUri

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered
import kotlinx.serialization.json.internal.StreamingJsonEncoder

import okhttp3.Headers
import okhttp3.internal.format
import okhttp3.internal.isSensitiveHeader

import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.listening.view.RecDetailBottomSheet
import org.peltalia.one.player.mediabrowser.art.LogoTileBitmapTransformation
import org.peltalia.player.ui.state.PrimaryTextState
import org.peltalia.player.ui.state.TertiaryTextState
import org.peltalia.util.data.SingleLiveEvent

/**
 * Observes with the bottom sheet as lifecycle owner, so each emitted Boolean sets the button's
 * selected flag.
 */
fun RecDetailBottomSheet.bindState(button: AppCompatButton, state: SingleLiveEvent<Boolean>) {
    state.observe(this) { selected -> button.isSelected = selected }
}

/**
 * The loop runs only after the non-empty check passes. Every char must lie in '!'..'~', so spaces,
 * tabs, control chars and non-ASCII fail. For example, "Content Type" fails at index 7 with 0x20.
 */
internal fun checkName(name: String) = require(name.isNotEmpty()) { "name is empty" }.also {
    for (i in name.indices) {
        val c = name[i]
        require(c in '\u0021'..'\u007e') {
            format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
        }
    }
}

/**
 * Allows tab plus every char from space to '~'. An empty value passes.
 */
internal fun checkValue(value: String, name: String) {
    for (i in value.indices) {
        val c = value[i]
        require(c == '\t' || c in '\u0020'..'\u007e') {
            // For sensitive header names the value is left out of the error message.
            val prefix = if (isSensitiveHeader(name)) "" else "$value: "
            prefix + format("Unexpected char %#04x at %d in %s value", c.code, i, name)
        }
    }
}

/**
 * A null closeable does nothing. With no cause, a close failure propagates. Otherwise it is
 * attached to cause as suppressed, so cause is not replaced.
 */
fun closeFinally(closeable: Closeable?, cause: Throwable?) {
    when {
        closeable == null -> {
        }
        cause == null -> closeable.close()
        else ->
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
    }
}

/**
 * Picks the decoding serializer for klassName. When none is registered it throws through
 * throwSubtypeNotRegistered with the base class.
 */
internal fun AbstractPolymorphicSerializer<*>.findPolymorphicSerializer(
    decoder: CompositeDecoder,
    klassName: String?
): DeserializationStrategy<out Any> {
    return findPolymorphicSerializerOrNull(decoder, klassName) ?: throwSubtypeNotRegistered(klassName, baseClass)
}

/**
 * Reads an int under "listen_later_download", defaulting to 0, and uses it as an index into
 * Auto.values(). A stored number outside that range throws.
 */
fun getListenLaterDownloadPreference(context: Context): Auto {
    val value = context.applicationContext.getSharedPreferences(
        "NPROnePreferences",
        Context.MODE_MULTI_PROCESS
    ).getInt(
        "listen_later_download",
        0
    )
    return Auto.values()[value]
}

/**
 * JvmName makes Java callers see this as of(...).
 */
@JvmName("of")
fun headersOf(vararg namesAndValues: String): Headers {
    require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }

    // The copy keeps the trimming below from changing the caller's array.
    val namesAndValues = namesAndValues.clone() as Array<String>
    for (i in namesAndValues.indices) {
        // Typed nullable so null entries from Java callers are caught here.
        val nameOrValue: String? = namesAndValues[i]
        require(nameOrValue != null) { "Headers cannot be null" }
        // Trimming happens before validation, so " X-A " is checked and stored as "X-A".
        namesAndValues[i] = nameOrValue.trim()
    }

    // Even indices are names and the next index is their value. The even-size check keeps i + 1 in
    // bounds: ("a","1","b","2") checks (a,1) then (b,2).
    for (i in namesAndValues.indices step 2) {
        val name = namesAndValues[i]
        val value = namesAndValues[i + 1]
        checkName(name)
        checkValue(value, name)
    }

    return Headers(namesAndValues)
}

fun <T> subscribe(observable: Observable<T>, subscriber: Observer<in T>) {
    val queue = LinkedBlockingQueue<Any>()
    val ls = BlockingObserver<T>(queue)
    // The subscriber gets the BlockingObserver as its disposable before upstream starts, so
    // disposing it stops the loop.
    subscriber.onSubscribe(ls)
    observable.subscribe(ls)
    while (!ls.isDisposed) {
        // poll avoids blocking when an item is ready. take waits otherwise.
        var polled: Any? = queue.poll()
        if (polled == null) {
            try {
                polled = queue.take()
            } catch (e: InterruptedException) {
                // On interrupt, upstream is disposed and the InterruptedException goes to onError.
                ls.dispose()
                subscriber.onError(e)
                return
            }
        }
        // acceptFull delivers the notification and returns true for complete or error, which ends
        // the loop. The TERMINATED marker exits without delivering anything.
        if (ls.isDisposed || polled === BlockingObserver.TERMINATED || NotificationLite.acceptFull<T>(
                polled,
                subscriber
            )
        ) {
            break
        }
    }
}

/**
 * Encoding counterpart that chooses by the runtime class of value, which is also reported when no
 * subtype is registered.
 */
internal fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicSerializer(
    encoder: StreamingJsonEncoder,
    value: T
): SerializationStrategy<T> {
    return findPolymorphicSerializerOrNull(encoder, value) ?: throwSubtypeNotRegistered(value::class, baseClass)
}

fun <T> subscribe(
    observable: Observable<T>,
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
) {
    // All callbacks are checked before anything subscribes.
    Functions.requireNonNull(onNext, "onNext is null")
    Functions.requireNonNull(onError, "onError is null")
    Functions.requireNonNull(onComplete, "onComplete is null")
    // An empty consumer serves as the onSubscribe callback.
    subscribe(observable, LambdaObserver<T>(onNext, onError, onComplete, Functions.emptyConsumer()))
}
