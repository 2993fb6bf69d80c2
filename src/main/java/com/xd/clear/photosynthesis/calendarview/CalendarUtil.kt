package com.xd.clear.photosynthesis.calendarview

import android.content.Context

object CalendarUtil {

    /** dp to pixels at the screen's density, rounded. */
    fun dipToPx(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
