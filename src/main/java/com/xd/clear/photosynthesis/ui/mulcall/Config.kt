/*
 * Keeps the timer's settings in MMKV key-value storage so they outlast the screen and the process.
 * It also cancels notifications by id. The timer state is saved as Gson JSON wrapped in a
 * StateWrapper, and the getter unwraps it again. A missing or empty value reads back as Idle.
 */
package com.xd.clear.photosynthesis.ui.mulcall

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils

import com.xd.clear.photosynthesis.app.MRAthoughtApplication
import com.xd.clear.photosynthesis.ui.mulcall.gson.StateWrapper
import com.xd.clear.photosynthesis.ui.mulcall.gson.gson
import com.xd.clear.photosynthesis.utils.MmkvUtil

object Config {
    const val TIMER_NOTIF_ID = 9999
    /**
     * Uses the application context, so it can run with no activity alive. The id is the one given,
     * for example TIMER_NOTIF_ID.
     */
    fun hideNotification(id: Int) {
        val service = MRAthoughtApplication.CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.cancel(id)
    }

    /**
     * 定时结束
     */
    var timerEnd: Boolean
        get() = MmkvUtil.getBoolean("timer_end")
        set(value) {
            MmkvUtil.set("timer_end", value)
        }
    /**
     * 倒计时时间
     */
    var timerSeconds: Int
        get() = MmkvUtil.getInt("timer_seconds")
        set(value) {
            MmkvUtil.set("timer_seconds", value)
        }
    /**
     * 主页面时间状态
     */
    var timerState: TimerState
        get() {
            val json = MmkvUtil.getString("timer_state")
            // A key that was never written, or an empty one, counts as Idle, so a fresh install
            // starts with no timer.
            if (TextUtils.isEmpty(json)) {
                return TimerState.Idle
            }
            return gson.fromJson(json, StateWrapper::class.java).state
        }
        set(value) {
            // Writes the same StateWrapper shape that the getter parses back.
            MmkvUtil.set("timer_state", gson.toJson(StateWrapper(value)))
        }
}
