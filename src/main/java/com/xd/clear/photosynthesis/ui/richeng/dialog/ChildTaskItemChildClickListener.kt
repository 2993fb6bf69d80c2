/*
 * Handles taps on child views inside the subtask list rows of the schedule-creation dialog,
 * reaching that dialog through the SubtaskToggleListener that registered it. A tap on the delete
 * control removes that subtask from the dialog's childTasks. It then refreshes the count label,
 * or, when the list becomes empty, hides the count and the list and resets the subtask icon.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.xd.clear.photosynthesis.R

class ChildTaskItemChildClickListener(private val outer: SubtaskToggleListener) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.child_task_delete) {
            if (outer.owner.childTasks != null) {
                // Relies on the adapter row position being the index of the same entry in
                // childTasks.
                outer.owner.childTasks!!.removeAt(position)

                // Hiding rv_task here matters, because SubtaskToggleListener rebinds the adapter
                // only while the list is GONE.
                if (outer.owner.childTasks!!.size == 0) {
                    outer.owner.view!!.findViewById<TextView>(R.id.tv_child_task_number).visibility = View.GONE
                    outer.owner.view!!.findViewById<RecyclerView>(R.id.rv_task).visibility = View.GONE
                    outer.owner.view!!.findViewById<ImageView>(R.id.iv_subtask)
                        .setImageResource(R.mipmap.sub_task)
                } else {
                    outer.owner.view!!.findViewById<TextView>(R.id.tv_child_task_number).text =
                        "${outer.owner.childTasks!!.size}"

                }
            }
            // Runs even when childTasks is null, so the list always redraws after a delete tap.
            outer.owner.childTaskAdapter.notifyDataSetChanged()
        }
    }
}
