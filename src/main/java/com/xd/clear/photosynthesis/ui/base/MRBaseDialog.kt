package com.xd.clear.photosynthesis.ui.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.xd.clear.photosynthesis.utils.SizeUtils
import com.xd.clear.photosynthesis.R

/**
 * Base dialog: shows the layout of getContentViewId at setWidthScale of the screen width, then
 * runs init. An Animator returned by setEnterAnim plays on show, one from setExitAnim before the
 * dialog closes.
 */
abstract class MRBaseDialog(context: Context) : Dialog(context, R.style.MRBaseDialogStyle) {

    /**
     * The layout may be given as this property or by overriding getContentViewId. The property
     * is internal so its getter's JVM name differs from getContentViewId().
     */
    internal open val contentViewId: Int
        get() = throw IllegalStateException("${javaClass.name} gives no layout")

    open fun getContentViewId(): Int = contentViewId

    abstract fun setWidthScale(): Float

    abstract fun init()

    /** Subclasses return an Animator, or null (some declare Void?) for none. */
    open fun setEnterAnim(): Any? = null

    open fun setExitAnim(): Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.setLayout(
            (SizeUtils.getScreenWidth(context) * setWidthScale()).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        init()
    }

    override fun show() {
        super.show()
        (setEnterAnim() as? Animator)?.apply {
            setTarget(window?.decorView)
            start()
        }
    }

    override fun dismiss() {
        val exit = setExitAnim() as? Animator
        if (exit == null || !isShowing) {
            super.dismiss()
            return
        }
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                exit.removeListener(this)
                closeNow()
            }
        })
        exit.start()
    }

    private fun closeNow() = super.dismiss()
}
