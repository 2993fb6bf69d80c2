/*
 * Dialog asking the user to withdraw consent to the privacy policy, with a long notice built from
 * fixed text and the app name. Confirm reports to an optional listener and then dismisses; cancel
 * only dismisses.
 */
package com.xd.clear.photosynthesis.ui.mine.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog
import com.xd.clear.photosynthesis.utils.SpanUtils

class DeleteUserDialogMR(context: Context) : MRBaseDialog(context) {

    override fun init() {

        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The listener runs before dismiss; if it is null, confirm behaves like cancel.
            onClickListen?.onClickSure()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        // SpanUtils chains the pieces onto tv_content and create() finishes the chain; app_name is
        // inserted three times, so the notice names the app wherever the service is mentioned.
        SpanUtils.with(findViewById<TextView>(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    interface OnClickListen{
        fun onClickSure()
    }

    var onClickListen:OnClickListen? = null

    /**
     * Same as assigning onClickListen directly; calling it again replaces the earlier listener.
     */
    fun setSureListen(onClickListen: OnClickListen){
        this.onClickListen = onClickListen
    }

    /**
     * No enter or exit animator is supplied; the 0.8f width scale and the privacy layout below are
     * the other settings passed to MRBaseDialog.
     */
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale() = 0.8f

    override fun getContentViewId() = R.layout.ad_dialog_delete_privacy_mr

}
