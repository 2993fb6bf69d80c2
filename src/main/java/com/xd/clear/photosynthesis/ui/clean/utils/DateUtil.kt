package com.xd.clear.photosynthesis.ui.clean.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dates counted back from today, as text.
 */
object DateUtil {
    /**
     * The date `day` days before today as "yyyy-MM-dd" (0 is today); used as the key of a day.
     */
    @JvmStatic
    fun getBeforeDay(day: Int): String = getBeforeDayMd(day, "yyyy-MM-dd")

    /**
     * The date `day` days before today in the given pattern, e.g. "MM-dd".
     */
    @JvmStatic
    fun getBeforeDayMd(day: Int, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -day)
        return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
    }
}
