package com.xd.clear.photosynthesis.bean

/**
 * EventBus message about the schedules, e.g. "update_schedule" when one was changed elsewhere.
 */
class MRScheduleMsg(val message: String) {
    companion object {
        fun getInstance(message: String) = MRScheduleMsg(message)
    }
}
