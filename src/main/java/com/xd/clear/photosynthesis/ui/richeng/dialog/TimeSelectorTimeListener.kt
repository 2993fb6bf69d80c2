/*
 * Receives the confirmed time selection and shows its start and end days as a month-day range in
 * tvTimeShow. It then copies the dates, the all-day flag, and the reminder and repeat settings
 * onto the dialog's schedule bean.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRScheduleTimeBean
import java.text.SimpleDateFormat

class TimeSelectorTimeListener(val owner: TimeClickListener) : SelectorDateDialogMR.SelectorTimeListener {
    override fun confirmTime(selectorTime: MRScheduleTimeBean) {
        // With this pattern, a start of March 5 and an end of March 7 render as 03月05日- 03月07日.
        // The pattern has no year, so a range that crosses years shows only month and day.
        val simpleDateFormat = SimpleDateFormat("MM月dd日")
        val startTimeStr = simpleDateFormat.format(selectorTime.startDayTime)
        val endTimeStr = simpleDateFormat.format(selectorTime.endDayTime)
        val tvTimeShow = owner.dialog.view!!.findViewById<TextView>(R.id.tvTimeShow)
        tvTimeShow.setText("$startTimeStr- $endTimeStr")
        owner.dialog.mRScheduleDaoBean!!.startDayTime = selectorTime.startDayTime
        owner.dialog.mRScheduleDaoBean!!.endDayTime = selectorTime.endDayTime
        owner.dialog.mRScheduleDaoBean!!.isAllDay = selectorTime.isAllDay
        owner.dialog.mRScheduleDaoBean!!.remindType = selectorTime.remindType
        owner.dialog.mRScheduleDaoBean!!.remindHourTime = selectorTime.remindHourTime
        owner.dialog.mRScheduleDaoBean!!.remindMineTime = selectorTime.remindMineTime
        owner.dialog.mRScheduleDaoBean!!.repeatType = selectorTime.repeatType
        owner.dialog.mRScheduleDaoBean!!.repeatContent = selectorTime.repeatContent
    }

}
