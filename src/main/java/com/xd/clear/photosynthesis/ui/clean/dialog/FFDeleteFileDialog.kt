/*
 * Confirmation dialog for deleting checked files. It shows the count held in size, calls
 * onClickListen when the user confirms, and closes on either button.
 */
package com.xd.clear.photosynthesis.ui.clean.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog

/**
 * size is only read in init, where the message text is set.
 */
class FFDeleteFileDialog(private val mContext: Context,var size: Int=0) : MRBaseDialog(mContext) {
    var onClickListen: OnClickListen?=null

    override fun getContentViewId(): Int = R.layout.dialog_delete_file

    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        // The listener runs before dismiss. With no listener set, confirm just closes the dialog.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_content).apply {
            this.text="您勾选了${size}个文件，是否确认删除？"
        }
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
       return null
    }

    fun setOnClickAgree(onClickListen:OnClickListen){
        this.onClickListen=onClickListen
    }

    interface OnClickListen{
        fun onClickAgree()
    }

}
