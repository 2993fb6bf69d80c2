/*
 * Handles a tap on the date control of the schedule-creation dialog. It restores the owner's view,
 * calls showSoft(0) and builds a fresh SelectorDateDialogMR each time, seeded with the owner's
 * calendar time. Dismiss and time-selection listeners wrapping this handler are attached before
 * the picker is shown.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import com.xd.clear.photosynthesis.utils.RxUtils

class DateClickListener(val owner: BottomScheduleCreateDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        owner.retoreView()
        owner.showSoft(0)
        owner.selectorDateDialog = SelectorDateDialogMR(
            owner.mContext,
            0,
            true,
            owner.calendar?.timeInMillis ?: 0L
        )
        owner.selectorDateDialog!!.dismissListener = DateDismissListener(this)
        owner.selectorDateDialog!!.setSelectorTimeListener(DateSelectorTimeListener(this)
        )
        owner.selectorDateDialog!!.showDialog(owner.childFragmentManager)
    }
}
