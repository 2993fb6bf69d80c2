package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRScheduleTimeBean
import java.text.SimpleDateFormat

class BottomScheduleCreateDialogInitView2OnEventClick2(val owner: BottomScheduleCreateDialogInitView2) : SelectorDateDialogMR.SelectorTimeListener {
    override fun confirmTime(selectorTime: MRScheduleTimeBean) {
        // Month and day only, with no year or time. For example, 5 to 7 March shows "03月05日-
        // 03月07日".
        val simpleDateFormat = SimpleDateFormat("MM月dd日")
        val startTimeStr = simpleDateFormat.format(selectorTime.startDayTime)
        val endTimeStr = simpleDateFormat.format(selectorTime.endDayTime)
        val tvTimeShow = owner.dialog.view!!.findViewById<TextView>(R.id.tvTimeShow)
        tvTimeShow.setText("$startTimeStr- $endTimeStr")
        // The label shows dates only, so every timing field is copied from the picker result. The
        // bean must be non-null or each line throws.
        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.startDayTime = selectorTime.startDayTime
        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.endDayTime = selectorTime.endDayTime
        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.isAllDay = selectorTime.isAllDay
        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.remindType = selectorTime.remindType
        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.remindHourTime = selectorTime.remindHourTime
        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.remindMineTime = selectorTime.remindMineTime
        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.repeatType = selectorTime.repeatType
        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.repeatContent = selectorTime.repeatContent
    }

}
