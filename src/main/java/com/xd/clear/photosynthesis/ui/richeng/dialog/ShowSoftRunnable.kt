/*
 * Runnable that calls the owner's showSoft(1) once the title input can be found in the dialog's
 * view.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.widget.EditText
import com.xd.clear.photosynthesis.R

class ShowSoftRunnable(private val showListener: BottomScheduleCreateDialog.ShowListener) : Runnable {
    override fun run() {
        if (showListener.owner.view!!.findViewById<EditText>(R.id.et_title) != null)
            showListener.owner.showSoft(1)
    }
}
