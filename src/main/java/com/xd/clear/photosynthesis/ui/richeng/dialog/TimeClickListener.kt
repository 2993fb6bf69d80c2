package com.xd.clear.photosynthesis.ui.richeng.dialog

import com.xd.clear.photosynthesis.utils.RxUtils

/**
 * The time label of the create dialog: opens the date dialog with the schedule's span, reminder
 * and repeat.
 */
class TimeClickListener(val dialog: BottomScheduleCreateDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        dialog.retoreView()
        dialog.showSoft(0)
        val bean = dialog.mRScheduleDaoBean!!
        dialog.selectorDateDialog = SelectorDateDialogMR(
            dialog.mContext, 3, true, bean.startDayTime!!, bean.endDayTime!!, bean.isAllDay,
            bean.remindType!!, bean.remindHourTime!!, bean.remindMineTime!!, bean.repeatType!!, bean.repeatContent
        )
        dialog.selectorDateDialog!!.dismissListener = TimeDismissListener(this)
        dialog.selectorDateDialog!!.setSelectorTimeListener(TimeSelectorTimeListener(this))
        dialog.selectorDateDialog!!.showDialog(dialog.childFragmentManager)
    }
}
