/*
 * Top-level helpers for serialization, TLS protocol names, random numbers, error reporting,
 * building an episode view model and search analytics. The functions share no state and need no
 * call order; each works only on its arguments and on the singletons it fetches. The two tracking
 * functions log only when the origin is the string "SEARCH", so every other origin is a no-op.
 */
package kotlin.random

import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import androidx.compose.runtime.Composable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.internal.ads.zzaa
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.defaultButtonState
import kotlin.enums.artUri
import kotlin.uuid.onError
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.StringSerializer
import okhttp3.TlsVersion
import org.peltalia.base.data.repo.remote.HttpConfig
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.base.data.model.ShowClickHandler
import org.peltalia.one.base.view.PlayButtonState
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.listening.viewmodel.ContentVM
import org.peltalia.one.modules.module.EpisodeVM
import org.peltalia.one.player.viewmodel.PlayerV1ViewModel
import org.peltalia.one.search.analytics.SearchAnalytics
import org.peltalia.theme.DefaultMiniPlayerTheme
import org.peltalia.util.ScreenUtils

public fun ListSerializer(elementSerializer: KSerializer<Any?>): ArrayListSerializer<Any?> {
  return ArrayListSerializer<Any?>(elementSerializer)
}

/**
 * Maps a Java protocol name to the okhttp enum by exact, case-sensitive match, so "tlsv1.2" or any
 * unlisted name throws IllegalArgumentException.
 */
internal fun forJavaName(javaName: String): TlsVersion {
  when (javaName) {
    "SSLv3" -> {
      return TlsVersion.SSL_3_0
    }

    "TLSv1" -> {
      return TlsVersion.TLS_1_0
    }

    "TLSv1.1" -> {
      return TlsVersion.TLS_1_1
    }

    "TLSv1.2" -> {
      return TlsVersion.TLS_1_2
    }

    "TLSv1.3" -> {
      return TlsVersion.TLS_1_3
    }

    else -> {
      throw IllegalArgumentException("Unexpected TLS version: " + javaName)
    }
  }
}

@Suppress(names = ["UNCHECKED_CAST"])
public fun <T : Any> KSerializer<T>.getNullable(): KSerializer<T?> {
  // A descriptor that is already nullable is reused by a cast, so wrapping never nests one
  // NullableSerializer inside another.
  return if (descriptor.isNullable) {
    this as KSerializer<T?>
  } else {
    NullableSerializer<T>(this)
  }
}

/**
 * Returns a value in the inclusive range; an empty range such as 5..4 throws.
 */
public fun Random.Default.nextLong(range: LongRange): Long {
  if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")
  val origin: Long = range.first
  val bound: Long = range.last
  // The two-argument nextLong excludes its upper bound, so bound + 1 makes the last value
  // reachable, e.g. 1..6 becomes nextLong(1, 7).
  if (bound < Long.MAX_VALUE) return nextLong(origin, bound + 1)
  // Here bound is Long.MAX_VALUE and bound + 1 would overflow, so the window shifts down one and
  // back up: 5..MAX becomes nextLong(4, MAX) + 1, giving 5..MAX.
  if (origin > Long.MIN_VALUE) return nextLong(origin - 1, bound) + 1
  // Only the full range Long.MIN_VALUE..Long.MAX_VALUE reaches here, and it is covered by an
  // unbounded nextLong().
  return nextLong()
}

internal fun reportDoubleSubscription(c: Class<*>): Unit {
  // The class name appears twice in the message passed to onError.
  onError(zzaa("It is not allowed to subscribe with a(n) ${c.name} multiple times. Please create a fresh instance of ${c.name} and subscribe that to the target source instead."))
}

public fun String.Companion.serializer(): KSerializer<String> {
  return StringSerializer
}

public fun Rec.toEpisodeVM(
  descriptionMode: Boolean,
  origin: String?,
  shortDf: SimpleDateFormat,
  fullDf: SimpleDateFormat,
  handlePlaybackClick: (Rec, Boolean) -> Unit,
  isSaveEnabled: Boolean?,
  onSaveButtonClick: ((Rec, String, String) -> Unit)?,
): EpisodeVM {
  Date()
  val calendar: Calendar = Calendar.getInstance()
  // The description click handler is set only when upLinkUrl is neither null nor empty.
  val onDescriptionClickCallback: ShowClickHandler? = if (!upLinkUrl.isNullOrEmpty()) ShowClickHandler else null
  val description: SpannableStringBuilder = ScreenUtils.describeDuration(this, shortDf, fullDf, calendar)
  val buttonState: PlayButtonState = defaultButtonState()
  // The lambda captures this Rec, so the caller's handler receives the record together with the
  // Boolean passed to the click callback.
  val clickCallback: (Boolean) -> Unit = { handlePlaybackClick(this, it) }
  return EpisodeVM(this,
      description,
      buttonState,
      clickCallback,
      onDescriptionClickCallback,
      null,
      false,
      origin,
      descriptionMode,
      false,
      listeningRelation,
      isSaveEnabled,
      onSaveButtonClick)
}

public fun trackPlayEvent(
  context: Context,
  origin: String,
  id: String,
  title: String,
): Unit {
  // The match is exact, so "search" or any other origin logs nothing.
  if (origin == "SEARCH") {
    val trackingAction: String = "play story from search"
    val searchAnalytics: SearchAnalytics = SearchAnalytics.getInstance(context)
    val eventValues: Map<String, String> = mapOf("content_id" to id, "content_title" to title)
    searchAnalytics.tracking.logSearchEvent(trackingAction, eventValues)
  }
}

public fun trackProgramEvent(context: Context, vm: ContentVM?): Unit {
  // A null vm fails this check, so nothing is tracked.
  if (vm?.origin == "SEARCH") {
    val searchAnalytics: SearchAnalytics = SearchAnalytics.getInstance(context)
    if (vm is org.peltalia.one.listening.viewmodel.EpisodeVM) {
      // An episode with no podcastId logs nothing, while a podcast always logs its objectId.
      vm.podcastId?.let { podcastId ->
        val podcastName: String? = vm.podcastName
        searchAnalytics.trackProgramSelected(podcastId, podcastName)
      }
    } else if (vm is org.peltalia.one.listening.viewmodel.PodcastVM) {
      val podcastId: String = vm.objectId
      val podcastName: String? = vm.title
      searchAnalytics.trackProgramSelected(podcastId, podcastName)
    }
  }
}
