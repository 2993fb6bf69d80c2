/*
 * Opens a date selector seeded with the schedule's start, end and all-day values, copies the
 * confirmed choice back into the schedule held by the activity, then refreshes both time displays.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.bean.MRScheduleTimeBean
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorDateDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNoteEndTimeClick(activity: EditNoteActivityMR) : RxUtils.OnEvent {
    val activity = activity

    override fun onEventClick() {
        // Both times must already be set; a null schedule or time throws here.
        val selectorDateDialog = SelectorDateDialogMR(
            activity,
            2, false,
            activity.mRScheduleDaoBean!!.startDayTime!!,
            activity.mRScheduleDaoBean!!.endDayTime!!,
            activity.mRScheduleDaoBean!!.isAllDay
        )
        selectorDateDialog.selectorTimeListener = object : SelectorDateDialogMR.SelectorTimeListener {
            override fun confirmTime(
                bean: MRScheduleTimeBean,
            ) {
                // Switching between all-day and timed resets the remind setting
                if (activity.mRScheduleDaoBean!!.isAllDay != bean.isAllDay) {
                    activity.retoreRemindDate()
                }
                activity.mRScheduleDaoBean!!.startDayTime = bean.startDayTime
                activity.mRScheduleDaoBean!!.endDayTime = bean.endDayTime
                activity.mRScheduleDaoBean!!.isAllDay = bean.isAllDay
                // Both views refresh only after all three fields are set, so each sees the new
                // range.
                activity.updateStartTime()
                activity.updateEndTime()
            }
        }
        selectorDateDialog.showDialog(activity.supportFragmentManager)
    }
}
