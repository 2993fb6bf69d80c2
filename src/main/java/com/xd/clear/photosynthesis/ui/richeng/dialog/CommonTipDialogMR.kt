/*
 * Shows a tip dialog with a title, a content text and confirm and cancel buttons, and reports a
 * width scale of 0.8 to its base dialog. The constructor values are kept in mTitle, mContent,
 * isShowCancle and mConfirm, and init later applies them to the layout. Each button first calls
 * its optional listener and then dismisses the dialog, so callers never dismiss it themselves. The
 * setTitle and setType methods write both the stored text and the view at once. For that reason
 * they need the layout's views to be findable when they are called.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog

class CommonTipDialogMR(
    context: Context,
    title: String,
    content: String,
    private var isShowCancle: Boolean = true,
    private var mConfirm: String?=null
) : MRBaseDialog(context) {
    override fun getContentViewId(): Int {
        return R.layout.dialog_common_tip
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * When this is null, the cancel button only dismisses the dialog; it is set through either
     * setOnClickCancleListen or setCancleListen.
     */
    private var onClickCancleListen: OnCancleClickListen? = null
    /**
     * When this is null, the confirm button only dismisses the dialog; it is set through either
     * setOnClickListen or setConfirmListen.
     */
    private var onClickListen: OnClickListen? = null
    private var mTitle = title
    private var mContent = content


    interface OnClickListen {
        fun onClickConfrim()
    }

    interface OnCancleClickListen {
        fun onClickCancle()
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The listener runs before dismiss(), so it still sees the dialog in its shown
                    // state.
                    if (onClickCancleListen != null) {
                        onClickCancleListen!!.onClickCancle()
                    }
                    dismiss()
                }
            }
        )
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onClickListen != null) {
                        onClickListen!!.onClickConfrim()
                    }
                    dismiss()
                }
            }
        )

        // An empty title removes the title view from the layout instead of showing a blank line.
        if (mTitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE

        } else {
            findViewById<TextView>(R.id.tv_title).text = mTitle

        }
        if (mContent != null) findViewById<TextView>(R.id.tv_content).text =
            mContent
        // Passing false leaves confirm as the only button.
        if (!isShowCancle) {
            findViewById<TextView>(R.id.tv_cancle).visibility = View.GONE
        }
        // When mConfirm is null, the confirm button keeps the label from the layout.
        if(mConfirm!=null){
            findViewById<TextView>(R.id.tv_confirm).text=mConfirm
        }
    }

    fun getOnClickCancleListen(): OnCancleClickListen? {
        return onClickCancleListen
    }

    fun setOnClickCancleListen(onClickCancleListen: OnCancleClickListen?) {
        this.onClickCancleListen = onClickCancleListen
    }

    fun getOnClickListen(): OnClickListen? {
        return onClickListen
    }

    fun setOnClickListen(onClickListen: OnClickListen?) {
        this.onClickListen = onClickListen
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    /**
     * Also updates mTitle, which is the value init applies to the title view.
     */
    fun setTitle(title: String) {
        mTitle = title
        findViewById<TextView>(R.id.tv_title).text = mTitle
    }

    /**
     * Despite its name, this replaces the content text, both in mContent and in the tv_content
     * view.
     */
    fun setType(tip: String) {
        mContent = tip
        findViewById<TextView>(R.id.tv_content).text = mContent
    }

    fun setCancleListen(onCancleListen: OnCancleClickListen) {
        this.onClickCancleListen = onCancleListen
    }


    fun setConfirmListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
