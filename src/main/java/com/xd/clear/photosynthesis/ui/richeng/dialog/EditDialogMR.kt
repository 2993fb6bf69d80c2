package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.xd.clear.photosynthesis.R

/**
 * Edits a schedule's remark; confirm hands the text to the RemarkListener. The last confirmed
 * text, or the one the caller sets in remark, is shown when the dialog opens.
 */
class EditDialogMR(var mcontext: Context) : YNCommonDialogMR() {

    private var remarkListener: RemarkListener? = null
    var remark = ""

    interface RemarkListener {
        fun getRemark(remark: String)
    }

    fun setRemarkListener(listener: RemarkListener) {
        remarkListener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_edit_remark

    override fun setWidthScale(): Float = 0.85f

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        val etRemark = view.findViewById<EditText>(R.id.et_remark)
        etRemark.setText(remark)
        view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            remark = etRemark.text.toString().trim()
            remarkListener?.getRemark(remark)
            dismiss()
        }
    }
}
