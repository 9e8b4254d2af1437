/*
 * Builds a relative label for a past date (minutes or hours ago, Yesterday), otherwise a short or
 * long date format chosen by whether its year matches the given midnight calendar; also installs
 * custom short month names on a SimpleDateFormat.
 */
package org.peltalia.util.data

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

val customShortMonths = arrayOf(
  "Jan",
  "Feb",
  "March",
  "April",
  "May",
  "June",
  "July",
  "Aug",
  "Sept",
  "Oct",
  "Nov",
  "Dec"
);

fun applyCustomShortMonths(sdf : SimpleDateFormat) {
    val symbols = DateFormatSymbols(Locale("en", "US"));
    symbols.shortMonths = customShortMonths;
    sdf.dateFormatSymbols = symbols;
}

fun Date.toFormattedTime(
  now: Date,
  shortDf: SimpleDateFormat,
  longDf: SimpleDateFormat,
  lastMidnight: Calendar
): String {
  val diffHour = TimeUnit.MILLISECONDS.toHours(now.time - this.time)
  return when {
    // 90 minutes gives diffHour 1 and diffMinutes 90, so the inner else returns 1 hour ago.
    diffHour in 0..1 -> {
      val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(now.time - this.time)
      when {
        diffMinutes in 0..1 -> "1 minute ago"
        diffMinutes in 2..59 -> "$diffMinutes minutes ago"
        else -> "1 hour ago"
      }
    }
    // Exactly 24 hours still reads 24 hours ago; 25 to 47 hours divide by 24 to 1 and give
    // Yesterday.
    diffHour in 2..24 -> "${diffHour.toInt()} hours ago"
    (diffHour.toInt() / 24) == 1 -> "Yesterday"
    else -> {
      val calPublish = Calendar.getInstance()
      calPublish.time = this
      if (isSameYear(calPublish, lastMidnight)) {
        shortDf.format(this)
      } else {
        longDf.format(this)
      }
    }
  }
}
