package com.xd.clear.photosynthesis.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {

    /** Epoch milliseconds as "MM月dd日 HH:mm". */
    fun getDateToString(time: Long): String =
        SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(time)

    /** Calendar days from the day of time to today: positive when that day is past, e.g. 3 for three days ago. */
    fun getOverDate(time: Long): Int =
        Math.round((getDayStart(System.currentTimeMillis()) - getDayStart(time)) / (24 * 60 * 60 * 1000.0)).toInt()

    /** Midnight at the start of the day of time. */
    fun getDayStart(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /** The last millisecond of the day of time (a day is 23 or 25 hours long when the clocks change). */
    fun getDayEnd(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = getDayStart(time)
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis - 1
    }
}
