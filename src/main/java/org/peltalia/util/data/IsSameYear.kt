package org.peltalia.util.data

import java.util.Calendar

fun isSameYear(first: Calendar, second: Calendar): Boolean =
    first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
