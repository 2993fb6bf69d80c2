/*
 * Defines a confirm/cancel dialog from the dialog_permission layout whose message depends on type:
 * 0 gives the storage-permission text and 1 the camera text. tv_sure calls the stored listener's
 * onClickAgree, if one is set, and then dismisses. tv_cancel dismisses without calling the
 * listener, so the caller learns nothing of a refusal.
 */
package com.xd.clear.photosynthesis.ui.clean.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog

/**
 * 权限提示
 * type 0 存储  1 相机
 */
class FFPermissionDialog(private val mContext: Context, var type: Int = 0) : MRBaseDialog(mContext) {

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
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            getOnClickListen()?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // type is read only while init runs, so changing it later has no effect unless init runs
        // again; any value other than 0 or 1 leaves tv_content with the layout's own text.
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.tv_content).text = "当前应用缺少存储权限，功能无法正常使用。请授予所需权限。"
            }
            1 -> {
                findViewById<TextView>(R.id.tv_content).text = "当前应用缺少相机权限，无法正常使用手电筒。请授予所需权限。"
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_permission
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
