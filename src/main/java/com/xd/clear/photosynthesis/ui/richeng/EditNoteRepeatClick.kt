/*
 * Shows a cached repeat picker and stores the picked repeat type and its label on the schedule,
 * then refreshes the repeat view.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorRepeatTimeDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNoteRepeatClick(activity: EditNoteActivityMR) : RxUtils.OnEvent {
    val activity = activity

    override fun onEventClick() {
        // Created on first click and reused afterwards, with the listener reset each time.
        if (activity.selectorRepeatTimeDialog == null) {
            activity.selectorRepeatTimeDialog = SelectorRepeatTimeDialogMR(activity)
        }
        activity.selectorRepeatTimeDialog!!.selectorRepeatTimeListener =
            object : SelectorRepeatTimeDialogMR.SelectorRepeatTimeListener {
                override fun repeatTime(repeatContent: String, repeatType: Int) {
                    activity.mRScheduleDaoBean!!.repeatType = repeatType
                    activity.mRScheduleDaoBean!!.repeatContent = repeatContent
                    activity.updateRepeat()
                }
            }
        activity.selectorRepeatTimeDialog!!.showNow(
            activity.supportFragmentManager,
            "selectorRepeatTimeDialog"
        )
        // Syncs the dialog to the stored type after showing; repeatType must be non-null here or
        // this throws.
        activity.selectorRepeatTimeDialog!!.updateRepeat(activity.mRScheduleDaoBean!!.repeatType!!)
    }

}
