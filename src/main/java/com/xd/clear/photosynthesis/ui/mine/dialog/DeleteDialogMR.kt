/*
 * Confirmation dialog for account cancellation that shows one of two texts depending on step and
 * reports the confirm tap to an optional listener. Callers set onClickListen, directly or through
 * setSurekListen, before the user taps confirm.
 */
package com.xd.clear.photosynthesis.ui.mine.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog

class DeleteDialogMR(context: Context,private val step:Int) : MRBaseDialog(context) {

    override fun init() {

        // Only step 1 shows the first confirmation text; any other value, such as 0 or 3, falls
        // through to the second cancellation notice.
        if (step==1) {
            findViewById<TextView>(R.id.tv_sure).setText("确定")
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            // Html.fromHtml turns the font tag into a red span around the warning phrase.
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        }else{
            findViewById<TextView>(R.id.tv_sure).setText("注销")
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }

        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // With no listener set, confirm just closes the dialog, the same as cancel.
            onClickListen?.onClickAgree()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    interface OnClickListen{
        fun onClickAgree()
    }

    var onClickListen:OnClickListen? = null

    fun setSurekListen(onClickListen: OnClickListen){
        this.onClickListen = onClickListen
    }

    /**
     * Both animation hooks return null, so MRBaseDialog gets no animator set for showing or
     * dismissing.
     */
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale() = 0.8f

    override fun getContentViewId() = R.layout.ad_dialog_delete_mr

}
