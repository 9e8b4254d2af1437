package org.peltalia.listening.data.model

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import kotlin.math.max

fun Rec.hideActions() = isNewscast() || isStream() || title.contains("National Newscast")

fun Rec.isStream() = type == CardType.STREAM

internal fun Rec.isLocalNewscast(): Boolean {
  return when(rating.origin) {
    "LOCALNC",
    "LOCALNCHT",
    "REGNC" -> true
    else -> false
  }
}

internal fun playTogether(animatorSet: AnimatorSet, animatorList: MutableList<Animator>) {
  var maxDuration = 0L
  for (animator in animatorList) {
    // An animator's end time includes its start delay, e.g. delay 100 + duration 300 ends at 400
    // ms.
    val duration = animator.startDelay + animator.duration
    maxDuration = max(maxDuration, duration)
  }
  // Adding a no-op animator at the beginning that lasts as long as the longest animator in the list.
  ValueAnimator.ofInt(0, 0).apply {
    duration = maxDuration
    // The caller's list is changed: it gains this animator at index 0.
    animatorList.add(0,this)
  }
  animatorSet.playTogether(animatorList)
}
