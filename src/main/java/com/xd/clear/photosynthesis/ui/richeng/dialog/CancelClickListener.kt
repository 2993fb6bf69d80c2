/*
 * Handles the cancel action of the schedule-create dialog. When a schedule bean is loaded and the
 * title, child tasks or images hold content, it asks for confirmation through a tip dialog before
 * closing; otherwise it closes at once. Every close path calls showSoft(0) before dismiss.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.widget.EditText
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.utils.RxUtils

class CancelClickListener(val dialog: BottomScheduleCreateDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (dialog.mRScheduleDaoBean != null) {
            val etTitle = dialog.view!!.findViewById<EditText>(R.id.et_title).text.toString().trim()
            // Nothing entered yet: close without asking
            if(etTitle.isEmpty()){
                val childTasks = dialog.childTasks
                if(childTasks == null || childTasks.isEmpty()){
                    val images = dialog.images
                    // A null image list or a list with exactly one entry counts as nothing to
                    // save.
                    if(images == null){
                        dialog.showSoft(0)
                        dialog.dismiss()
                        return
                    }else if(images.size == 1){
                        dialog.showSoft(0)
                        dialog.dismiss()
                        return
                    }
                }
            }
            // The tip dialog is created once and kept on the owning dialog, but its confirm
            // listener is set again on every click.
            if (dialog.commonTipDialog == null) {
                dialog.commonTipDialog = CommonTipDialogMR(dialog.mContext,"","当前编辑的内容还未保存，退出后将清空内容，是否提出？")
            }
            dialog.commonTipDialog!!.setConfirmListen(object : CommonTipDialogMR.OnClickListen {
                override fun onClickConfrim() {
                    dialog.showSoft(0)
                    dialog.dismiss()
                }
            })
            dialog.commonTipDialog!!.show()
        } else {
            dialog.showSoft(0)
            dialog.dismiss()
        }
    }

}
