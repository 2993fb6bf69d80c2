/*
 * Calls the owner's showSoft(1) when the priority picker closes.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

class PriorityDismissListener(private val outer: PriorityClickListener) : SelectorPriorityDialogMR.DismissListener {
    override fun onDismiss() {
        outer.owner.showSoft(1)
    }
}
