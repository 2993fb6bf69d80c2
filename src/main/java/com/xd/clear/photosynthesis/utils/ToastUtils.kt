/*
 * Both public calls go through show, which turns a null text into an empty toast rather than
 * handing null to Toast.
 */
package com.xd.clear.photosynthesis.utils

import android.widget.Toast
import com.xd.clear.photosynthesis.app.MRAthoughtApplication

/**
 * Toasts from anywhere, shown with the application context.
 */
object ToastUtils {

    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        Toast.makeText(MRAthoughtApplication.CONTEXT, text ?: "", duration).show()
    }
}
