/*
 * Lets the user pick a month-view background colour through a project dialog that is created once
 * and reused. Each click registers the confirm listener again, shows the dialog with showNow, and
 * then preselects the bean's current monthViewBackground.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.widget.ImageView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.utils.ColorUtils
import com.xd.clear.photosynthesis.utils.RxUtils

class MonthBgClickListener(val dialog: BottomScheduleCreateDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (dialog.newCreatProjectDialog == null) {
            dialog.newCreatProjectDialog = NewCreatProjectDialogMR(
                    dialog.mContext, 2)
        }
        dialog.newCreatProjectDialog!!.setNewProjectListener(object : NewCreatProjectDialogMR.NewProjectListener {
            override fun comfrimProjectLabel(iconLevel: Int, colorLevel: Int, projectName: String) {
                val ivMonthBg = dialog.view!!.findViewById<ImageView>(R.id.iv_month_bg)
                // colorLevel drives both the drawable level and the ColorUtils.labelColors lookup, so it
                // must be a valid index into labelColors.
                ivMonthBg.drawable.level = colorLevel
                dialog.mRScheduleDaoBean!!.monthViewBackground = ColorUtils.labelColors[colorLevel]
            }
        })

        // showNow adds the fragment immediately, before updateSelector runs. A null bean or a null
        // monthViewBackground throws at the next line.
        dialog.newCreatProjectDialog!!.showNow(dialog.childFragmentManager, "newCreatProjectDialog")
        dialog.newCreatProjectDialog!!.updateSelector(dialog.mRScheduleDaoBean!!.monthViewBackground!!)
    }

}
