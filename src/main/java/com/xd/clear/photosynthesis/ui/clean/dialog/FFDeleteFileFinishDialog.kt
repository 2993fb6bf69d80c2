/*
 * Defines a one-button notice dialog built from the dialog_delete_file_finish layout, with a width
 * scale of 0.8 and no enter or exit animation; pressing tv_sure calls the stored listener's
 * onClickAgree, if one is set, and then dismisses.
 */
package com.xd.clear.photosynthesis.ui.clean.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog

/**
 * 删除文件完成提示
 */
class FFDeleteFileFinishDialog(private val mContext: Context) : MRBaseDialog(mContext) {

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        // The listener is read when the click happens, so one set after init still receives it;
        // with none set the button only closes the dialog.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            getOnClickListen()?.onClickAgree()
            dismiss()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_delete_file_finish
    }

    private var onClickListen: OnClickListen? = null

    fun getOnClickListen(): OnClickListen? {
        return onClickListen
    }

    fun setOnClickListen(onClickListen: OnClickListen?) {
        this.onClickListen = onClickListen
    }

    /**
     * Same assignment as setOnClickListen, but only accepts a non-null listener.
     */
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }


    interface OnClickListen {
        fun onClickAgree()
    }


}
