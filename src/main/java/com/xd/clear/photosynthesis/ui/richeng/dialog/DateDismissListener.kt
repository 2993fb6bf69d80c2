package com.xd.clear.photosynthesis.ui.richeng.dialog

class DateDismissListener(private val outer: DateClickListener) : SelectorDateDialogMR.DismissListener {
    /**
     * Pairs with the showSoft(0) call made before the date dialog opened.
     */
    override fun onDismiss() {
        outer.owner.showSoft(1)
    }
}
