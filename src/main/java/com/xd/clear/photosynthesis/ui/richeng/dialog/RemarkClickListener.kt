/*
 * Opens a remark editor that is created once per dialog and reused. The remark it returns is shown
 * in tv_remark and stored as the schedule bean's remark. The listener is set again on every click.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.utils.RxUtils

class RemarkClickListener(val dialog: BottomScheduleCreateDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (dialog.editDialog == null) {
            dialog.editDialog = EditDialogMR(dialog.mContext)
        }
        dialog.editDialog!!.setRemarkListener(object : EditDialogMR.RemarkListener {
            override fun getRemark(remark: String) {
                val tvRemark = dialog.view!!.findViewById<TextView>(R.id.tv_remark)
                tvRemark.setText(remark)
                dialog.mRScheduleDaoBean!!.remark=remark
            }
        })
        dialog.editDialog!!.showDialog(dialog.childFragmentManager)
    }
}
