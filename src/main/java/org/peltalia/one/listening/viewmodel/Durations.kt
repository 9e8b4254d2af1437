/*
 * Builds the byline under a rec: the time left (or the full length) in hours and minutes, then a
 * relative date. describeDuration picks the date text from how the rec's date relates to todayCal,
 * using the two caller-supplied formats for this week and for older dates. formatAbbreviatedHours
 * and formatAbbreviatedMinutes share the duration text, and the minutes helper returns null to
 * mean under a minute.
 */
package org.peltalia.one.listening.viewmodel

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import java.text.SimpleDateFormat
import java.util.Calendar
import org.peltalia.listening.data.model.Rec
import org.peltalia.util.data.RelativeDays
import org.peltalia.util.data.relativeDaysFrom

/** "Today" in a byline, in bold. */
fun applyTodayStyle(): CharSequence =
    SpannableString("Today").apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * Builds the byline for a Rec: the time remaining (or full runtime) followed by a relative date.
 */
fun Rec.describeDuration(
    shortDf: SimpleDateFormat,
    fullDf: SimpleDateFormat,
    todayCal: Calendar
): SpannableStringBuilder {
    val ssb = SpannableStringBuilder()

    // show elapsed time remaining if there is any, otherwise show full runtime
    val timeRemainingString =
        if (rating.elapsed == 0) {
            duration?.toLong()?.let { formatAbbreviatedHours(it) } ?: ""
        } else {
            // e.g. duration 3600 and elapsed 900 leave 2700 seconds, which reads "45 min left". A
            // missing duration gives empty text in both branches.
            duration?.let { formatAbbreviatedHours(it.toLong() - rating.elapsed) }?.plus(" left") ?: ""
        }
    ssb.append(timeRemainingString)

    val cal = Calendar.getInstance()
    // Without a date only the time text is returned.
    cal.time = date ?: return ssb

    // The when is used as a value, so it must cover every RelativeDays case.
    val bylineDate = when (todayCal.relativeDaysFrom(cal)) {
        RelativeDays.TODAY -> {
            // newscasts don't show "today"; add a separator only if duration text precedes it
            if (!this.isNewscast()) {
                if (ssb.isNotEmpty()) {
                    // The other relative-day cases always start with their own separator.
                    ssb.append(" • ")
                }
                // The span is exclusive at both ends, so text appended later does not turn bold.
                applyTodayStyle()
            } else {
                // Null skips the append, so a newscast dated today shows only its time text.
                null
            }
        }

        RelativeDays.YESTERDAY -> " • Yesterday"
        // shortDf formats this week's dates and fullDf all older ones.
        RelativeDays.THIS_WEEK -> " • ${shortDf.format(date)}"
        RelativeDays.OTHER -> " • ${fullDf.format(date)}"
    }

    if (bylineDate != null) {
        ssb.append(bylineDate)
    }

    return ssb
}

/** Formats a duration in seconds as e.g. "2 hrs 5 min", or "" for zero. */
fun formatAbbreviatedHours(seconds: Long): String {
    val builder = StringBuilder()
    val secondsPerHour = 3600L
    val hours = seconds / secondsPerHour
    // Checked before the hour branch, so zero gives empty text rather than "0 sec".
    if (seconds == 0L) {
        return ""
    }
    // The minutes come from the remainder after whole hours: 7500 - 2 * 3600 = 300, which is "5
    // min".
    if (hours >= 1L) {
        // e.g. 3600 gives "1 hr": no minutes remain, so nothing follows it.
        builder.append("$hours " + (if (hours == 1L) "hr" else "hrs"))
        val minutes = formatAbbreviatedMinutes(seconds - hours * secondsPerHour)
        if (minutes != null) {
            builder.append(" $minutes")
        }
    } else {
        val minutes = formatAbbreviatedMinutes(seconds)
        if (minutes != null) {
            builder.append(minutes)
        } else {
            // Reached only when the whole duration is under a minute, so seconds are shown instead
            // of nothing.
            builder.append("$seconds sec")
        }
    }
    return builder.toString().trim()
}

/** Returns whole minutes of a duration in seconds, or null if under a minute. */
fun formatAbbreviatedMinutes(seconds: Long): String? {
    // Integer division drops leftover seconds: 59 gives null and 125 gives "2 min".
    val minutes = seconds / 60
    if (minutes == 0L) {
        return null
    }
    return "$minutes min"
}
