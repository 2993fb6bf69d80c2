package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.bean.MRScheduleTimeBean
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorDateDialogMR

class EditNoteActivityMRInitView9OnEventClick1(val parent: EditNoteActivityMRInitView9) : SelectorDateDialogMR.SelectorTimeListener {

            override fun confirmTime(bean: MRScheduleTimeBean) {
                //时间 修改过后
                if(com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.isAllDay != bean.isAllDay){
                    parent.activity.retoreRemindDate()
                }
                com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.startDayTime = bean.startDayTime
                com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.endDayTime = bean.endDayTime
                com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.isAllDay = bean.isAllDay
                // Labels are refreshed only after the stored start, end and all-day values are
                // updated.
                parent.activity.updateStartTime()
                parent.activity.updateEndTime()
            }

        }
