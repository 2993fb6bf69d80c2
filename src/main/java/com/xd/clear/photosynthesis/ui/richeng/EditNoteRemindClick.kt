/*
 * Shows a cached reminder picker preloaded with the schedule's all-day flag and stored reminder
 * time, and writes the chosen reminder back into the schedule before refreshing the reminder view.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorRemindTimeDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNoteRemindClick(activity: EditNoteActivityMR) : RxUtils.OnEvent {
    val activity = activity

    override fun onEventClick() {
        // Built on first click and kept on the activity for reuse.
        if (activity.selectorRemindTimeDialog == null) {
            activity.selectorRemindTimeDialog = SelectorRemindTimeDialogMR(activity)
        }
        activity.selectorRemindTimeDialog!!.selectorRemindTimeListener =
            object : SelectorRemindTimeDialogMR.SelectorRemindTimeListener {
                override fun remindTime(
                    remindContent: String,
                    remindType: Int,
                    remindHourTime: String?,
                    remindMineTime: String?
                ) {
                    // The type is stored for every choice; for types 7 and up the earlier hour and
                    // minute are left as they were.
                    activity.mRScheduleDaoBean!!.remindType = remindType
                    // Hour and minute only apply to remind types below 7
                    if (remindType < 7) {
                        activity.mRScheduleDaoBean!!.remindHourTime = remindHourTime
                        activity.mRScheduleDaoBean!!.remindMineTime = remindMineTime
                    }
                    activity.updateRemind()
                }
            }
        activity.selectorRemindTimeDialog!!.showNow(
            activity.supportFragmentManager,
            "selectorRemindTimeDialog"
        )
        // Runs after showNow so the reused dialog reflects the current schedule; remindType must
        // be non-null or this throws.
        activity.selectorRemindTimeDialog!!.updateRemindType(
            activity.mRScheduleDaoBean!!.isAllDay,
            activity.mRScheduleDaoBean!!.remindHourTime,
            activity.mRScheduleDaoBean!!.remindMineTime,
            activity.mRScheduleDaoBean!!.remindType!!
        )
    }

}
