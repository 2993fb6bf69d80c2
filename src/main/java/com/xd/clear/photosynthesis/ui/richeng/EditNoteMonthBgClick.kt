/*
 * On click, reuses or creates the activity's cached project dialog, attaches a listener that
 * stores the picked month background, shows the dialog, and preselects the current background.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.ui.richeng.dialog.NewCreatProjectDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNoteMonthBgClick(val activity: EditNoteActivityMR) : RxUtils.OnEvent {

    override fun onEventClick() {
        if (activity.newCreatProjectDialog == null) {
            activity.newCreatProjectDialog = NewCreatProjectDialogMR(activity, 2)
        }
        activity.newCreatProjectDialog!!.setNewProjectListener(EditNoteMonthBgListener(this))
        activity.newCreatProjectDialog!!.showNow(activity.supportFragmentManager, "newCreatProjectDialog")
        // Throws if the schedule bean or its monthViewBackground is null.
        activity.newCreatProjectDialog!!.updateSelector(activity.mRScheduleDaoBean!!.monthViewBackground!!)
    }
}
