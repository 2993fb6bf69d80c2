/*
 * Takes the result of the combined time, remind and repeat dialog, copies it into the activity's
 * schedule bean through parent.activity and redraws the four affected rows. It acts on whatever
 * schedule the activity holds at the moment the dialog confirms.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.bean.MRScheduleTimeBean
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorDateDialogMR

class EditNoteTimeSettingListener(val parent: EditNoteTimeSettingClick) : SelectorDateDialogMR.SelectorTimeListener{
            /**
             * Writes the dialog's time, remind and repeat values back to the shared schedule.
             */
            override fun confirmTime(bean: MRScheduleTimeBean) {
                        // Every field is overwritten with the bean's value and nothing is merged.
                        parent.activity.mRScheduleDaoBean!!.startDayTime = bean.startDayTime
                        parent.activity.mRScheduleDaoBean!!.endDayTime = bean.endDayTime
                        parent.activity.mRScheduleDaoBean!!.isAllDay = bean.isAllDay
                        // There is no all-day comparison and no retoreRemindDate call here; the
                        // dialog's own remind values are stored as given.
                        parent.activity.mRScheduleDaoBean!!.remindType = bean.remindType
                        parent.activity.mRScheduleDaoBean!!.remindHourTime = bean.remindHourTime
                        parent.activity.mRScheduleDaoBean!!.remindMineTime = bean.remindMineTime
                        parent.activity.mRScheduleDaoBean!!.repeatType = bean.repeatType
                        parent.activity.mRScheduleDaoBean!!.repeatContent = bean.repeatContent
                        // Redrawing comes after every write, because timeFormat reads isAllDay and
                        // updateRepeat prefers repeatContent over repeatType.
                        parent.activity.updateStartTime()
                        parent.activity.updateEndTime()
                        parent.activity.updateRemind()
                        parent.activity.updateRepeat()
                    }

}
