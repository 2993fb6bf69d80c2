/*
 * When the date selector closes, this calls showSoft(1) on the owner's dialog.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

class TimeDismissListener(val owner: TimeClickListener) : SelectorDateDialogMR.DismissListener {
    override fun onDismiss() {
        owner.dialog.showSoft(1)
    }

}
