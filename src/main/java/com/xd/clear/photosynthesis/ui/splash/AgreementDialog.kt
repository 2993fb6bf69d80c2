/*
 * A modal dialog that asks the user to accept the user agreement and the privacy policy; the two
 * titles in its text open their pages through WebHelper. It cannot be cancelled, so it ends only
 * through tv_agree or tv_refuse, each of which dismisses it before calling onAgree or onDelay.
 */
package com.xd.clear.photosynthesis.ui.splash

import android.app.Activity
import android.app.Dialog
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.web.WebHelper
import com.xd.clear.photosynthesis.utils.SizeUtils

object AgreementDialog {

    /**
     * onDelay is the path taken on refusal.
     */
    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    /**
     * Asks for agreement to the user agreement and privacy policy; it can only be left through
     * one of its two buttons.
     */
    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val dialog = Dialog(activity, R.style.SettingsDialog)
        dialog.setContentView(R.layout.dialog_agreement)
        // The back key and taps outside the dialog do nothing.
        dialog.setCancelable(false)

        val appName = activity.getString(R.string.app_name)
        val content = SpannableStringBuilder("欢迎使用$appName！我们非常重视您的个人信息和隐私保护。在您使用前，请仔细阅读")
        appendLink(content, "《用户协议》") { WebHelper.showWeb(activity, "user_agreement", "用户协议") }
        content.append("和")
        appendLink(content, "《隐私政策》") { WebHelper.showWeb(activity, "privacy_agreement", "隐私政策") }
        content.append("，同意后开始使用我们的服务。")
        val tvContent = dialog.findViewById<TextView>(R.id.tv_content)
        tvContent.text = content
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            callBack.onAgree()
        }
        dialog.findViewById<TextView>(R.id.tv_refuse).setOnClickListener {
            dialog.dismiss()
            callBack.onDelay()
        }
        dialog.show()
        // The window is sized after show, to 85% of the screen width; for example, 1080 px gives
        // 918 px.
        dialog.window?.setLayout((SizeUtils.getScreenWidth(activity) * 0.85f).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun appendLink(builder: SpannableStringBuilder, text: String, onClick: () -> Unit) {
        // The span covers only the appended text; EXCLUSIVE_EXCLUSIVE keeps later appends, such as
        // 和, out of it.
        val start = builder.length
        builder.append(text)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
