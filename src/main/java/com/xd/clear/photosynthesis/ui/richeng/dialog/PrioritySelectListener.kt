/*
 * Receives the priority picked in the selector. It stores both the level and its label on the
 * owner's schedule bean, then swaps the priority icon to match the level.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.widget.ImageView
import com.xd.clear.photosynthesis.R

class PrioritySelectListener(private val outer: PriorityClickListener) : SelectorPriorityDialogMR.SelectorPriorityListener {
    override fun getPriority(priorityContent: String, level: Int) {
        // Both values are written before the icon update, so they are kept even for a level that
        // has no icon.
        outer.owner.mRScheduleDaoBean!!.priorityleve = level
        outer.owner.mRScheduleDaoBean!!.priorityContent = priorityContent
        // Only levels 0 to 3 have icons; any other level leaves the current image unchanged.
        when (level) {
            0 -> outer.owner.view!!
                .findViewById<ImageView>(R.id.iv_priority)
                .setImageResource(R.mipmap.no_priority)
            1 -> outer.owner.view!!
                .findViewById<ImageView>(R.id.iv_priority)
                .setImageResource(R.mipmap.priority_one)
            2 -> outer.owner.view!!
                .findViewById<ImageView>(R.id.iv_priority)
                .setImageResource(R.mipmap.priority_two)
            3 -> outer.owner.view!!
                .findViewById<ImageView>(R.id.iv_priority)
                .setImageResource(R.mipmap.priority_three)
        }
    }
}
