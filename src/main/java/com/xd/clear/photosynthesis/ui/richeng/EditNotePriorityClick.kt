package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorPriorityDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNotePriorityClick(activity: EditNoteActivityMR) : RxUtils.OnEvent {
    val activity = activity

    override fun onEventClick() {
        // The priority passed here only seeds the first instance. Later clicks rely on updateLeve
        // below.
        if (activity.selectorPriorityDialog == null) {
            activity.selectorPriorityDialog =
                SelectorPriorityDialogMR(activity, com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.priorityleve)
        }
        activity.selectorPriorityDialog!!.selectorPriorityListener =
            object : SelectorPriorityDialogMR.SelectorPriorityListener {
                override fun getPriority(priorityContent: String, priority: Int) {
                    // Level and display text are stored together so the label matches the level.
                    com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.priorityleve = priority
                    com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.priorityContent = priorityContent
                    activity.updatePriority()
                }
            }
        activity.selectorPriorityDialog!!.showNow(
            activity.supportFragmentManager,
            "selectorPriorityDialog"
        )
        // This resyncs the reused dialog with the currently stored priority level.
        activity.selectorPriorityDialog!!.updateLeve(com.xd.clear.photosynthesis.dao.MRScheduleDaoBean!!.priorityleve)
    }

}
