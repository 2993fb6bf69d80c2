/*
 * Toggles the subtask input area of the schedule-creation dialog. When subtasks already exist, it
 * also calls showSoft(0) and makes the subtask list visible. The list is made visible whichever
 * way the input area was just toggled. Adapter binding happens only while the list is GONE: on
 * first reveal, or after the last subtask was deleted.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.xd.clear.photosynthesis.R

class SubtaskToggleListener(val owner: BottomScheduleCreateDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.retoreView()
        if (owner.view!!.findViewById<LinearLayout>(R.id.ll_subtask).visibility == View.GONE) {
            owner.view!!.findViewById<LinearLayout>(R.id.ll_subtask).visibility = View.VISIBLE
        } else {
            owner.view!!.findViewById<LinearLayout>(R.id.ll_subtask).visibility = View.GONE
        }
        //设置子任务的列表
        if (owner.childTasks != null && owner.childTasks!!.size > 0) {
            owner.showSoft(0)
            // While the list is GONE, it binds the adapter, loads childTasks and registers the
            // delete handler. Later taps skip all three steps, because the list is already
            // visible.
            if (owner.view!!.findViewById<RecyclerView>(R.id.rv_task).visibility == View.GONE) {
                owner.view!!.findViewById<RecyclerView>(R.id.rv_task).adapter =
                    owner.childTaskAdapter
                owner.childTaskAdapter.setNewInstance(owner.childTasks)
                owner.childTaskAdapter.setOnItemChildClickListener(
                    ChildTaskItemChildClickListener(this)
                )
            }
            owner.view!!.findViewById<RecyclerView>(R.id.rv_task).visibility = View.VISIBLE
        }
    }
}
