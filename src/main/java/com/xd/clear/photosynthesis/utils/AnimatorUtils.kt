package com.xd.clear.photosynthesis.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

/**
 * Looping animations of the scanning screens.
 */
object AnimatorUtils {
    /**
     * Turns the image round once every 1.5 s, without end; a null image is left alone.
     */
    @JvmStatic
    fun startAnimal(imageView: ImageView?) {
        if (imageView == null) return
        val animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f)
        animator.duration = 1500
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
    }
}
