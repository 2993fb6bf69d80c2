/*
 * On click, opens a fresh date selector dialog seeded with the schedule's times, all-day flag,
 * reminder and repeat settings, and sends the result to EditNoteTimeSettingListener.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorDateDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNoteTimeSettingClick(val activity: EditNoteActivityMR) : RxUtils.OnEvent {

    override fun onEventClick() {
        // Builds a new dialog per click; every value except isAllDay and repeatContent is
        // force-unwrapped, so any null one throws.
        val selectorDateDialog = SelectorDateDialogMR(activity, 3, false, activity.mRScheduleDaoBean!!.startDayTime!!, activity.mRScheduleDaoBean!!.endDayTime!!
                , activity.mRScheduleDaoBean!!.isAllDay, activity.mRScheduleDaoBean!!.remindType!!, activity.mRScheduleDaoBean!!.remindHourTime!!, activity.mRScheduleDaoBean!!.remindMineTime!!, activity.mRScheduleDaoBean!!.repeatType!!, activity.mRScheduleDaoBean!!.repeatContent)
        selectorDateDialog.setSelectorTimeListener(EditNoteTimeSettingListener(this))
        selectorDateDialog.showDialog(activity.supportFragmentManager)
    }
}
