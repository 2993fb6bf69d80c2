/*
 * Shows a priority picker for the edited schedule, writes the picked level and its label back into
 * the schedule, then refreshes the priority view.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorPriorityDialogMR
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNotePriorityClick(activity: EditNoteActivityMR) : RxUtils.OnEvent {
    val activity = activity

    override fun onEventClick() {
        // The dialog is built once, cached on the activity and reused on later clicks.
        if (activity.selectorPriorityDialog == null) {
            activity.selectorPriorityDialog =
                SelectorPriorityDialogMR(activity, activity.mRScheduleDaoBean!!.priorityleve)
        }
        activity.selectorPriorityDialog!!.selectorPriorityListener =
            object : SelectorPriorityDialogMR.SelectorPriorityListener {
                override fun getPriority(priorityContent: String, priority: Int) {
                    activity.mRScheduleDaoBean!!.priorityleve = priority
                    activity.mRScheduleDaoBean!!.priorityContent = priorityContent
                    activity.updatePriority()
                }
            }
        activity.selectorPriorityDialog!!.showNow(
            activity.supportFragmentManager,
            "selectorPriorityDialog"
        )
        // Pushes the current level after showing, since a cached dialog still holds the level it
        // was built with.
        activity.selectorPriorityDialog!!.updateLeve(activity.mRScheduleDaoBean!!.priorityleve)
    }

}
