/*
 * Shows the left-swipe usage hint in an activity laid out like a bottom sheet, plays its frame
 * animation while open and stops it on destroy.
 */
package com.xd.clear.photosynthesis.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.xd.clear.photosynthesis.R

class UsageDialogActivity :AppCompatActivity() {

    private var drawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_usage_left_swipe)
        // Pins the window to the bottom at full width and content height; the attributes are
        // assigned back so the window applies them.
        window.setGravity(Gravity.BOTTOM)
        val wlp = window.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = wlp
        // The layout's ImageView must hold an AnimationDrawable, because the non-null cast throws
        // otherwise.
        drawable = findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation only if it is still running.
        if (drawable != null) {
            if (drawable!!.isRunning) {
                drawable!!.stop()
            }
        }
    }

}
