/*
 * Lets the user pick a project in a cached dialog and hands the result to the activity when the
 * dialog is dismissed.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.bean.MRProjectListBean
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelecotProjectDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNoteProjectClick(activity: EditNoteActivityMR) : RxUtils.OnEvent {
    val activity = activity

    override fun onEventClick() {
        if (activity.selecotProjectDialog == null) {
            activity.selecotProjectDialog =
                SelecotProjectDialogMR(activity, activity.mRProjectListBean)
        }

        activity.selecotProjectDialog!!.setDismissListener(object : SelecotProjectDialogMR.DismissListener{
            // The bean may be null; confirmProject receives it unchanged.
            override fun onDismiss(projectbean: MRProjectListBean?) {
                activity.confirmProject(projectbean)
            }

        })
        activity.selecotProjectDialog!!.showNow(
            activity.supportFragmentManager,
            "selecotProjectDialog"
        )
        // Refreshes a reused dialog with the activity's current project after it is shown.
        activity.selecotProjectDialog!!.updateProject(activity.mRProjectListBean)
    }

}
