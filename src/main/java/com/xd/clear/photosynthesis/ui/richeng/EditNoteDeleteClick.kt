/*
 * Deletes the edited schedule through the view model, then watches its key event stream and closes
 * the activity with result 101 once the delete key comes back.
 */
package com.xd.clear.photosynthesis.ui.richeng

import androidx.lifecycle.Observer
import com.xd.clear.photosynthesis.utils.RxUtils

class EditNoteDeleteClick(activity: EditNoteActivityMR) : RxUtils.OnEvent {
    val activity = activity

    override fun onEventClick() {
        // With no loaded schedule the click does nothing.
        if (activity.mRScheduleDaoBean != null) {
            activity.mViewModel.deleteSchedule(activity.mRScheduleDaoBean!!, "delete_schedule")
            activity.mViewModel.keyEventLiveData.observe(
                activity,
                object : Observer<String> {
                    override fun onChanged(t: String) {
                        if (t.equals("delete_schedule")) {
                            activity.setResult(101)
                            activity.finish()
                        }
                    }

                })
        }
    }
}
