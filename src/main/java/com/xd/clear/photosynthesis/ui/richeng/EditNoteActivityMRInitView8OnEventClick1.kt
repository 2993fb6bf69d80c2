package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.bean.MRScheduleTimeBean
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorDateDialogMR

class EditNoteActivityMRInitView8OnEventClick1(val parent: EditNoteActivityMRInitView8) : SelectorDateDialogMR.SelectorTimeListener{
            /**
             * Writes the dialog's time, remind and repeat values back to the shared schedule.
             */
            override fun confirmTime(bean: MRScheduleTimeBean) {
                        // Every field is overwritten with the bean's value and nothing is merged.
                        // Unlike the View9 listener, the start and end labels are not refreshed
                        // here.
                        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.startDayTime = bean.startDayTime
                        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.endDayTime = bean.endDayTime
                        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.isAllDay = bean.isAllDay
                        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.remindType = bean.remindType
                        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.remindHourTime = bean.remindHourTime
                        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.remindMineTime = bean.remindMineTime
                        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.repeatType = bean.repeatType
                        com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.repeatContent = bean.repeatContent
                    }

}
