/*
 * Reads the screen width from the given context's display metrics.
 */
package com.xd.clear.photosynthesis.utils

import android.content.Context

object SizeUtils {

    /** Screen width in pixels. */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
