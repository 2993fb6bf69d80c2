/*
 * Handles a tap on the priority control. It prepares the owner the same way the date handler does.
 * The priority picker is created only once and then reused, while fresh dismiss and select
 * listeners are attached on every tap.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import com.xd.clear.photosynthesis.utils.RxUtils

class PriorityClickListener(val owner: BottomScheduleCreateDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        owner.retoreView()
        owner.showSoft(0)
        if (owner.selectorPriorityDialog == null) {
            owner.selectorPriorityDialog = SelectorPriorityDialogMR(owner.mContext)
        }
        owner.selectorPriorityDialog!!.dismissListener = PriorityDismissListener(this)
        owner.selectorPriorityDialog!!.setSelectorPriorityListener(PrioritySelectListener(this)
        )
        // showNow commits the fragment synchronously, so the picker already exists when updateLeve
        // runs on the next line.
        owner.selectorPriorityDialog!!.showNow(
            owner.childFragmentManager,
            "selectorPriorityDialog"
        )
        // Pre-selects the schedule's current level; this requires mRScheduleDaoBean to be
        // non-null.
        owner.selectorPriorityDialog!!.updateLeve(owner.mRScheduleDaoBean!!.priorityleve)
    }
}
