/*
 * Top-level helpers of several unrelated kinds share this package: a Compose wrapper that hosts
 * the now-playing content inside a modal bottom sheet, a media-type string parser with a
 * null-returning variant, kotlinx.serialization helpers that find serializers for classes, type
 * arguments and parameterized types, a reader drain, a sponsorship-card click handler, a drawable
 * inset helper, and an RxJava shortcut for scalar sources. The serialization helpers feed each
 * other. `serializersForParameters` builds the per-argument list through `serializer(KType)` or
 * `serializerByKTypeImpl`, and `parametrizedSerializerOrNull` turns such a list into a container
 * serializer. No state is shared between the functions.
 */
package kotlin.io

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.util.Log
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.media3.session.legacy.MediaControllerCompat.TransportControlsApi23
import com.google.android.material.snackbar.Snackbar
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableScalarXMap.ScalarDisposable
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.internal.ClassReference
import kotlin.random.RandomKt
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.internal.BUILTIN_SERIALIZERS
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.internal.serializerNotRegistered
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType
import okio.Options
import org.peltalia.R
import org.peltalia.base.data.model.OtherLink
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.PlaylistRec
import org.peltalia.listening.data.model.PlaylistUids
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import org.peltalia.one.player.PlaybackService
import org.peltalia.one.player.viewmodel.PlayerViewModel
import org.peltalia.one.player.viewmodel.SharedPlayerFlowsViewModel
import org.peltalia.player.ui.ListeningSpeedState
import org.peltalia.player.ui.PlayControlsState
import org.peltalia.player.ui.SeekbarState
import org.peltalia.player.ui.state.PlayerTopBarState
import org.peltalia.playlist.data.model.AudioPlaylistDocument
import org.peltalia.theme.NPRLightTheme
import org.peltalia.util.ClickMethod
import org.peltalia.util.PlayerButtonType
import org.peltalia.util.StringExtKt
import org.peltalia.util.Tracking
import org.peltalia.util.data.RelativeDays
import org.peltalia.util.data.relativeDaysFrom

/**
 * The sheet state is remembered across recompositions and starts Hidden. The sheet body is an
 * empty lambda and gestures are off, so what the user sees is the now-playing content passed
 * through `content`. `orientation` defaults to the current configuration's orientation.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NowPlayingModalBottomSheetLayout(topBarState: PlayerTopBarState, content: (@Composable () -> Unit)?, imageryState: StringExtKt, metadataState: RandomKt, seekbarState: SeekbarState?, playerControlsState: PlayControlsState, listeningSpeedState: ListeningSpeedState, orientation: Int = LocalConfiguration.current.orientation, isExpanded: Boolean) {
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // The surface colour is read once and used twice: for the sheet background and, at 40% alpha,
    // as the scrim colour.
    val sheetBackgroundColor = MaterialTheme.colors.surface
    ModalBottomSheetLayout(
        sheetContent = { },
        modifier = Modifier
                .semantics(properties = { })
                .zIndex(2f),
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomStart = 0.dp, bottomEnd = 0.dp),
        sheetElevation = 0.dp,
        sheetBackgroundColor = sheetBackgroundColor,
        scrimColor = sheetBackgroundColor.copy(alpha = 0.4f),
        content = {
            nowPlayingContent(orientation, content, metadataState, listeningSpeedState, playerControlsState, seekbarState, topBarState, imageryState, isExpanded)
        }
    )
}

/**
 * Parses a "type/subtype" string plus optional parameters into a MediaType. For example,
 * "text/html" sets the cursor to 9, which equals the length, so the loop never runs and the
 * parameter array is empty.
 */
fun String.get(): MediaType {
    val typeSubtype = MediaType.TYPE_SUBTYPE.matcher(this)
    // lookingAt anchors only at the start, so any text after the subtype is left for the parameter
    // loop.
    if (!typeSubtype.lookingAt()) throw IllegalArgumentException("No subtype found for: \"$this\"")

    val type = typeSubtype.group(1).lowercase(Locale.US)
    val subtype = typeSubtype.group(2).lowercase(Locale.US)

    val parameterNamesAndValues = ArrayList<String>()
    val parameter = MediaType.PARAMETER.matcher(this)
    // `s` is the parse cursor; each iteration must move it forward to the end of the last
    // parameter match.
    var s = typeSubtype.end()
    while (s < this.length) {
        // Restricting the region makes lookingAt anchor at the cursor instead of the string start.
        parameter.region(s, this.length)

        if (!parameter.lookingAt()) {
            throw IllegalArgumentException("Parameter is not formatted correctly: \"${this.substring(s)}\" for: \"$this\"")
        }

        val name = parameter.group(1)
        // A match with no name group still consumes text, so the cursor advances and nothing is
        // recorded.
        if (name == null) {
            s = parameter.end()
            continue
        }

        var token = parameter.group(2)
        if (token == null) {
            // Double-quoted value
            token = parameter.group(3)
        } else if (token.startsWith("'") && token.endsWith("'") && token.length > 2) {
            // Strip single quotes from the token
            token = token.substring(1, token.length - 1)
        }
        // Names and values are stored interleaved, so an even index holds a name and the next
        // index holds its value.
        parameterNamesAndValues.add(name)
        parameterNamesAndValues.add(token)

        s = parameter.end()
    }

    // The original string is kept as given, while type and subtype are lowercased with Locale.US.
    return MediaType(
        mediaType = this,
        type = type,
        subtype = subtype,
        parameterNamesAndValues = parameterNamesAndValues.toTypedArray()
    )
}

/** Returns a media type for this string, or null if this string is not a well-formed media type. */
fun String.parse(): MediaType? {
    // Only the IllegalArgumentException that get throws for malformed input is turned into null.
    return try {
        get()
    } catch (_: IllegalArgumentException) {
        null
    }
}

/**
 * Tries to construct a serializer for a parameterized type. Returns `null` if no serializer can be constructed.
 */
@Suppress("UNCHECKED_CAST")
fun parametrizedSerializerOrNull(
    baseClass: KClass<Any>,
    serializers: ArrayList<KSerializer<Any>>,
    elementClassifierIfArray: (() -> KClass<Any>?)
): KSerializer<Any>? {
    // The element serializers are read by position: index 0 for elements or keys, index 1 for
    // values, index 2 for a Triple's third part. A shorter list throws an index error.
    val result: KSerializer<out Any>? = when (baseClass) {
        // All list-like classes share one ListSerializer built from the element serializer.
        Collection::class, List::class, MutableList::class, ArrayList::class ->
            ListSerializer(serializers[0])

        // HashSet and HashMap get their own internal serializers, separate from the general Set
        // and Map branches.
        HashSet::class -> HashSetSerializer(serializers[0])
        Set::class, MutableSet::class, LinkedHashSet::class -> SetSerializer(serializers[0])
        HashMap::class -> HashMapSerializer(serializers[0], serializers[1])
        Map::class, MutableMap::class, LinkedHashMap::class -> MapSerializer(
            serializers[0],
            serializers[1]
        )

        Map.Entry::class -> MapEntrySerializer(serializers[0], serializers[1])
        Pair::class -> PairSerializer(serializers[0], serializers[1])
        Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
        else -> {
            // Arrays need the element class from the lambda. The `!!` throws if that lambda yields
            // null.
            if (baseClass.java.isArray)
                ArraySerializer(elementClassifierIfArray()!!, serializers[0])
            else
                null
        }
    }
    // When no branch matched, the class's own generated serializer is tried with all argument
    // serializers, and this may still return null.
    return result as KSerializer<Any>? ?: baseClass.constructSerializerForGivenTypeArgs(*serializers.toTypedArray())
}

@Throws(IOException::class)
fun Reader.readText(): String {
    // Reads up to DEFAULT_BUFFER_SIZE chars per call until read returns -1. The reader is not
    // closed here.
    val buffer = StringWriter()
    val data = CharArray(DEFAULT_BUFFER_SIZE)
    var read = read(data)
    while (read >= 0) {
        buffer.write(data, 0, read)
        read = read(data)
    }
    return buffer.toString()
}

/**
 * serializerNotRegistered throws, so this never returns null.
 */
fun ClassReference.serializer(): KSerializer<Any> = serializerOrNull(this) ?: serializerNotRegistered(this)

@Suppress("UNCHECKED_CAST")
fun serializerOrNull(clazz: KClass<*>): KSerializer<Any>? =
    (clazz.constructSerializerForGivenTypeArgs() ?: BUILTIN_SERIALIZERS[clazz]) as KSerializer<Any>?

@Suppress("UNCHECKED_CAST")
fun Tracking.serializersForParameters(typeArguments: List<KType>, failOnMissingTypeArgSerializer: Boolean): ArrayList<KSerializer<Any?>>? {
    // In strict mode each argument goes through serializer(KType), which throws for a missing
    // serializer instead of returning null.
    return if (failOnMissingTypeArgSerializer) {
        typeArguments.map { typeArgument ->
            serializer(typeArgument)
        } as ArrayList<KSerializer<Any?>>
    } else {
        // In lenient mode the `return null` exits the whole function, so one unresolvable argument
        // makes the result null.
        typeArguments.map { typeArgument ->
            serializerByKTypeImpl(this, typeArgument, failOnMissingTypeArgSerializer = false) ?: return null
        } as ArrayList<KSerializer<Any?>>
    }
}

/**
 * Handles a click on a sponsorship card: fires the click url and opens the related url.
 */
fun Rec.sponsorshipClick(ctx: Context, adsWizzId: String?, appHostName: String?, clickMethod: ClickMethod, type: PlayerButtonType?) {
    // Cards of any other type are ignored entirely.
    if (this.type == CardType.SPONSORSHIP) {
        sponsorshipClickUrl?.let { url ->
            //track redirect impression
            val intent = Intent(ctx, PlaybackService::class.java)
            Log.d("SponsDebug", "sponsorshipClick SERVICE_NO_REDIRECT_IMPRESSIONS")

            // The GET to the click url runs on the IO dispatcher in GlobalScope, so it is not
            // cancelled with any screen.
            GlobalScope.launch(Dispatchers.IO) {
                sendGet(url, ctx)
            }
        }
        // A failure while tracking or opening the related url is printed and reported as a
        // developer event, not rethrown.
        try {
            // When the related url is null, neither tracking nor navigation happens.
            sponsorshipRelatedUrl?.let {
                trackOpenExternalLink(adsWizzId, it, appHostName, type, clickMethod)
                ctx.handleUrl(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Tracking.instance(ctx).developer(
                "AdsWizz_Failure",
                "null related url for recommendation id: $uid"
            )
        }
    }
}

/**
 * Only the left edge is inset, using the dimension resource truncated to whole pixels.
 */
fun Drawable.style(ctx: Application): InsetDrawable {
    val insetLeft = ctx.resources.getDimension(R.dimen.popup_left_padding).toInt()
    val insetRight = 0
    val insetTop = 0
    val insetBottom = 0
    return InsetDrawable(this, insetLeft, insetTop, insetRight, insetBottom)
}

/**
 * Subscribes [observer] directly when [source] is a scalar [Callable]; returns false if it isn't.
 */
fun tryScalarXMapSubscribe(source: ObservableSource<Any>, observer: io.reactivex.Observer<Any>, mapper: io.reactivex.functions.Function<Any, ObservableSource<Any>>): Boolean {
  // The observer gets this empty disposable through onSubscribe before any terminal event, as the
  // Rx protocol requires onSubscribe first.
  val empty = EmptyDisposable.INSTANCE
  // A non-Callable source returns false, so the caller must fall back to a normal subscription.
  if (source is Callable<*>) {
    val value: Any? =
      try {
        (source as Callable<*>).call()
      } catch (ex: Throwable) {
        // Fatal errors are rethrown; other errors are delivered to the observer and the source
        // counts as handled.
        TransportControlsApi23.throwIfFatal(ex)
        observer.onSubscribe(empty)
        observer.onError(ex)
        return true
      }
    // A null scalar is treated as an empty source, so the observer completes with no items.
    if (value == null) {
      observer.onSubscribe(empty)
      observer.onComplete()
      return true
    }
    val mapped: ObservableSource<Any>
    try {
      mapped = mapper.apply(value)
      // A null mapper result makes requireNonNull throw, and the catch below routes that to
      // onError.
      Functions.requireNonNull(mapped, "The mapper returned a null ObservableSource")
    } catch (ex: Throwable) {
      TransportControlsApi23.throwIfFatal(ex)
      observer.onSubscribe(empty)
      observer.onError(ex)
      return true
    }
    // When the mapped source is itself scalar, its value is emitted directly without subscribing
    // to it.
    if (mapped is Callable<*>) {
      val innerValue: Any? =
        try {
          (mapped as Callable<*>).call()
        } catch (ex: Throwable) {
          TransportControlsApi23.throwIfFatal(ex)
          observer.onSubscribe(empty)
          observer.onError(ex)
          return true
        }
      if (innerValue == null) {
        observer.onSubscribe(empty)
        observer.onComplete()
        return true
      }
      // ScalarDisposable delivers innerValue and then completes when run, unless it was disposed
      // first.
      val scalarDisposable: ScalarDisposable<Any> = ScalarDisposable<Any>(observer, innerValue)
      observer.onSubscribe(scalarDisposable)
      scalarDisposable.run()
    } else {
      // A non-scalar mapped source takes over the observer directly.
      mapped.subscribe(observer)
    }
    return true
  }
  return false
}

/**
 * The strict lookup fails with serializerNotRegistered for the type's class instead of returning
 * null.
 */
@Suppress("UNCHECKED_CAST")
fun Tracking.serializer(type: KType): KSerializer<Any?> = serializerByKTypeImpl(this, type, failOnMissingTypeArgSerializer = true)?: serializerNotRegistered(type.kclass())
