/*
 * Applies the start-time dialog's chosen range and all-day flag to the schedule held by the
 * activity behind parent, then redraws both time rows.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.bean.MRScheduleTimeBean
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorDateDialogMR

class EditNoteStartTimeListener(val parent: EditNoteStartTimeClick) : SelectorDateDialogMR.SelectorTimeListener {

            override fun confirmTime(bean: MRScheduleTimeBean) {
                //时间 修改过后
                if(parent.activity.mRScheduleDaoBean!!.isAllDay != bean.isAllDay){
                    // This check must run before isAllDay is overwritten below, since it compares
                    // the old value with the new one.
                    parent.activity.retoreRemindDate()
                }
                // All three fields are replaced together; timeFormat reads isAllDay, so it has to
                // be stored before the rows are redrawn.
                parent.activity.mRScheduleDaoBean!!.startDayTime = bean.startDayTime
                parent.activity.mRScheduleDaoBean!!.endDayTime = bean.endDayTime
                parent.activity.mRScheduleDaoBean!!.isAllDay = bean.isAllDay
                // Labels are refreshed only after the stored start, end and all-day values are
                // updated.
                parent.activity.updateStartTime()
                parent.activity.updateEndTime()
            }

        }
