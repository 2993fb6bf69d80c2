package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorDateDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNoteActivityMRInitView8(val activity: EditNoteActivityMR) : RxUtils.OnEvent {

    override fun onEventClick() {
        // A new dialog is built on each click. Each `!!` throws NullPointerException if that
        // schedule field is still unset.
        val selectorDateDialog = SelectorDateDialogMR(activity, 3, false, com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.startDayTime!!, com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.endDayTime!!
                , com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.isAllDay, com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.remindType!!, com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.remindHourTime!!, com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.remindMineTime!!, com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.repeatType!!, com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.repeatContent)
        // The listener is attached before showing, so a confirm never arrives without a receiver.
        selectorDateDialog.setSelectorTimeListener(EditNoteActivityMRInitView8OnEventClick1(this))
        selectorDateDialog.showDialog(activity.supportFragmentManager)
    }
}
