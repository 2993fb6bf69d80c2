package com.xd.clear.photosynthesis.ui.richeng

import android.widget.ImageView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.richeng.dialog.NewCreatProjectDialogMR
import com.xd.clear.photosynthesis.utils.ColorUtils

/**
 * Applies the chosen label level to the month background image and stores the matching color.
 */
class EditNoteMonthBgListener(val parent: EditNoteMonthBgClick) : NewCreatProjectDialogMR.NewProjectListener{
                override fun comfrimProjectLabel(iconLevel: Int, colorLevel: Int, projectName: String) {
                            val iv = parent.activity.findViewById<ImageView>(R.id.iv_month_bg)
                            // The same colorLevel drives the drawable level and indexes
                            // ColorUtils.labelColors, so it must be a valid index there.
                            iv.drawable.level = colorLevel
                            parent.activity.mRScheduleDaoBean!!.monthViewBackground = ColorUtils.labelColors[colorLevel]
                        }

}
