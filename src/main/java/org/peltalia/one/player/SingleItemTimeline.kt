package org.peltalia.one.player

import androidx.media3.common.AdPlaybackState
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline

/**
 * A [Timeline] which consists of a single [MediaItem].
 *
 * With [kind] 0 the item is a seekable window with one period; any other [kind]
 * gives a placeholder timeline for the item.
 */
class SingleItemTimeline(
  private val item: MediaItem,
  private val kind: Int
) : Timeline() {
  /**
   * One window and one period. The index argument is never checked, so callers must pass 0.
   */
  override fun getWindowCount() = 1
  override fun getWindow(windowIndex: Int, window: Window, defaultPositionProjectionUs: Long): Window {
    if (kind == 0) {
      return window.set(
        item.mediaId,
        item,
        /* manifest= */ null,
        /* presentationStartTimeMs= */ 0,
        /* windowStartTimeMs= */ 0,
        /* elapsedRealtimeEpochOffsetMs= */ 0,
        /* isSeekable= */ true,
        /* isDynamic= */ false,
        /* liveConfiguration= */ null,
        /* defaultPositionUs= */ 0,
        /* durationUs= */ C.TIME_UNSET,
        /* firstPeriodIndex= */ 0,
        /* lastPeriodIndex= */ 0,
        /* positionInFirstPeriodUs= */ 0
      )
    }
    // Other kinds: dynamic and not seekable, with start times unset and the shared single-window
    // UID instead of the media ID.
    window.set(
      Window.SINGLE_WINDOW_UID,
      item,
      /* manifest= */ null,
      /* presentationStartTimeMs= */ C.TIME_UNSET,
      /* windowStartTimeMs= */ C.TIME_UNSET,
      /* elapsedRealtimeEpochOffsetMs= */ C.TIME_UNSET,
      /* isSeekable= */ false,
      /* isDynamic= */ true,
      /* liveConfiguration= */ null,
      /* defaultPositionUs= */ 0,
      /* durationUs= */ C.TIME_UNSET,
      /* firstPeriodIndex= */ 0,
      /* lastPeriodIndex= */ 0,
      /* positionInFirstPeriodUs= */ 0
    )
    window.isPlaceholder = true
    return window
  }

  override fun getPeriodCount() = 1
  override fun getPeriod(periodIndex: Int, period: Period, setIds: Boolean): Period {
    if (kind == 0) {
      // Id and uid are both periodIndex, which is 0, matching getIndexOfPeriod and getUidOfPeriod.
      period[periodIndex, periodIndex,  /* windowIndex= */
        0,  /* durationUs= */
        C.TIME_UNSET,  /* positionInWindowUs= */
        0, AdPlaybackState.NONE] =  /* isPlaceholder= */
        false
      return period
    }
    // Ids are set only when requested. The uid must be PLACEHOLDER_PERIOD_UID because
    // getIndexOfPeriod matches it by identity.
    period[if (setIds) 0 else null, if (setIds) PLACEHOLDER_PERIOD_UID else null,  /* windowIndex= */
      0,  /* durationUs= */
      C.TIME_UNSET,  /* positionInWindowUs= */
      0, AdPlaybackState.NONE] =  /* isPlaceholder= */
      true
    return period
  }

  override fun getIndexOfPeriod(uid: Any): Int {
    if (kind == 0) {
      return if (uid == 0) 0 else C.INDEX_UNSET
    }
    // Identity comparison: only that exact uid object resolves to period 0.
    return if (uid === PLACEHOLDER_PERIOD_UID) 0 else C.INDEX_UNSET
  }

  override fun getUidOfPeriod(periodIndex: Int): Any =
    if (kind == 0) 0 else PLACEHOLDER_PERIOD_UID

  private companion object {
    /** The period uid of a placeholder timeline. */
    val PLACEHOLDER_PERIOD_UID = Any()
  }
}
