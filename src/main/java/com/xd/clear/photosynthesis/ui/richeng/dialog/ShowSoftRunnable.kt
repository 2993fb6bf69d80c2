package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.widget.EditText
import com.xd.clear.photosynthesis.R

class ShowSoftRunnable(private val lisenter: BottomScheduleCreateDialog.showLisenter) : Runnable {
    override fun run() {
        // Throws if owner.view is null; showSoft(1) runs only when et_title exists.
        if (lisenter.owner.view!!.findViewById<EditText>(R.id.et_title) != null)
            lisenter.owner.showSoft(1)
    }
}
