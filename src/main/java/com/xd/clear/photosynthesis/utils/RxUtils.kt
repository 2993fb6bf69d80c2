package com.xd.clear.photosynthesis.utils

import android.os.SystemClock
import android.view.View

/**
 * doubleClick guards a view against repeated taps: after a click is handled, further clicks on
 * that view within INTERVAL ms are dropped.
 */
object RxUtils {

    private const val INTERVAL = 1000L

    interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View, onEvent: OnEvent) {
        var last: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last!! >= INTERVAL) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
