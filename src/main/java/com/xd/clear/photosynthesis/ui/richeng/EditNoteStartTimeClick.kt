/*
 * On click, opens a new date selector dialog seeded with the schedule's start, end and all-day
 * values, and routes the picked time to EditNoteStartTimeListener.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorDateDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNoteStartTimeClick(val activity: EditNoteActivityMR) : RxUtils.OnEvent {

    override fun onEventClick() {
        // Each !! throws if the bean or either time is unset.
        val selectorDateDialog = SelectorDateDialogMR(activity,
                2, true, activity.mRScheduleDaoBean!!.startDayTime!!, activity.mRScheduleDaoBean!!.endDayTime!!
                , activity.mRScheduleDaoBean!!.isAllDay)
        selectorDateDialog.setSelectorTimeListener(EditNoteStartTimeListener(this))
        selectorDateDialog.showDialog(activity.supportFragmentManager)
    }
}
