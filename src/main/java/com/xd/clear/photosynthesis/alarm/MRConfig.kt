package com.xd.clear.photosynthesis.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.xd.clear.photosynthesis.app.MRAthoughtApplication
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.utils.DateUtils
import java.util.Calendar

/**
 * The schedules' reminders: one alarm per schedule (keyed by its id) that wakes MRAlarmReceiver
 * with the extra "schedule_id".
 */
object MRConfig {
    private const val MINUTE = 60 * 1000L

    /** Days before the start day for the all-day remind types 1..6 (at remindHourTime:remindMineTime). */
    private val allDayBefore = intArrayOf(0, 1, 2, 3, 5, 7)

    /** Minutes before the start for the timed remind types 7..12. */
    private val timedBefore = longArrayOf(0, 5, 15, 30, 60, 24 * 60)

    /** Rings the schedule's reminder the given number of seconds from now. */
    fun setupScheduleClock(schedule: MRScheduleDaoBean, seconds: Int) {
        setAlarm(schedule.id, System.currentTimeMillis() + seconds * 1000L)
    }

    /**
     * Sets the schedule's alarm at its remind time, or clears it when it has no reminder or the
     * time is past.
     */
    fun setupScheduleRemind(schedule: MRScheduleDaoBean) {
        val time = remindTime(schedule)
        if (time != null && time > System.currentTimeMillis()) {
            setAlarm(schedule.id, time)
        } else {
            alarmManager().cancel(pendingIntent(schedule.id))
        }
    }

    private fun remindTime(schedule: MRScheduleDaoBean): Long? {
        val type = schedule.remindType ?: return null
        val start = schedule.startDayTime ?: return null
        return when (type) {
            in 1..6 -> Calendar.getInstance().apply {
                timeInMillis = DateUtils.getDayStart(start)
                add(Calendar.DAY_OF_MONTH, -allDayBefore[type - 1])
                set(Calendar.HOUR_OF_DAY, schedule.remindHourTime?.toIntOrNull() ?: 9)
                set(Calendar.MINUTE, schedule.remindMineTime?.toIntOrNull() ?: 0)
            }.timeInMillis
            in 7..12 -> start - timedBefore[type - 7] * MINUTE
            else -> null
        }
    }

    private fun setAlarm(scheduleId: Int, time: Long) {
        val alarmManager = alarmManager()
        val pendingIntent = pendingIntent(scheduleId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        }
    }

    private fun alarmManager() =
        MRAthoughtApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun pendingIntent(scheduleId: Int): PendingIntent {
        val context = MRAthoughtApplication.CONTEXT
        val intent = Intent(context, MRAlarmReceiver::class.java).putExtra("schedule_id", scheduleId)
        return PendingIntent.getBroadcast(
            context, scheduleId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
