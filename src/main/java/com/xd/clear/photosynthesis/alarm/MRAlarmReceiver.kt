/*
 * Handles an alarm broadcast for one schedule entry and reminds the user of it. The schedule id is
 * read from the intent, the entry is loaded through the database DAO inside a coroutine, and
 * entries that have no remind type, are complete or are missing are ignored. In the foreground
 * with a tracked activity, the entry is posted on EventBus and shown in a dialog. Otherwise a
 * notification is shown, if notifications are enabled, with an id taken from a counter kept in
 * MmkvUtil.
 */
package com.xd.clear.photosynthesis.alarm

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.dao.AppDatabase
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.utils.ActivityUtil
import com.xd.clear.photosynthesis.utils.MmkvUtil

import java.text.DecimalFormat
import java.text.SimpleDateFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class MRAlarmReceiver : BroadcastReceiver() {

    private val decimalFormat = DecimalFormat("00")
    private var builder: NotificationCompat.Builder? = null
    private var remindDialog: MRScheduleRemindDialog? = null
    /**
     * Scans the running processes and returns true only if one has this app's package name and
     * foreground importance. A null process list counts as not in the foreground.
     */
    fun appOnForeground(context: Context): Boolean {
        // Returns a list of application processes that are running on the device
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = context.packageName
        for (appProcess in appProcesses) {
            if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    private fun showActionNotification(
        context: Context,
        title: String,
        content: String = "00:00"
    ) {
        // The notification id cycles from 12 to 1001. A stored value below 12 or above 1000
        // restarts it at 12, and any other value is incremented. For example, 12 gives 13, 1000
        // gives 1001 and 1001 gives 12.
        val lastRemindId = MmkvUtil.getInt("notifi_action_id")
        var remindId = lastRemindId + 1
        if (lastRemindId < 12 || lastRemindId > 1000) {
            remindId = 12
        }
        // The id is saved so the next alarm gets a new one and does not replace this notification.
        // It is also the PendingIntent request code, so each notification keeps its own intent.
        MmkvUtil.set("notifi_action_id", remindId)
        val layout = R.layout.liveplayer_layout_notication
        val contentView = RemoteViews(context.packageName, layout)
        val intent = Intent(context, MainActivityMR::class.java)
        // FLAG_ACTIVITY_NEW_TASK is needed when an activity starts from outside an activity
        // context. CLEAR_TOP reuses an existing MainActivityMR by removing the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
            context, remindId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        contentView.run {
            setTextViewText(R.id.label_title, title)
            setTextViewText(R.id.label_time, content)
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist from Android O onward. Once a channel is created, later
        // calls with the same id do not change its settings, so the silent sound applies only at
        // first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "Notifa",
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, "Notifa")
        } else {
            builder = NotificationCompat.Builder(context)
        }
        // The builder field is replaced on each call. The custom RemoteViews layout supplies the
        // shown title and time.
        val notification: Notification = builder!!.setSmallIcon(R.mipmap.xdNotifition_icon)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.xdNotifition_icon
                )
            )
            .setCustomContentView(contentView).setContentIntent(
                pendingIntent
            )
            .setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true).build()
        notificationManager.notify(remindId, notification)
    }

    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AlarmReceiver", "SCHEDULE_ID")
        // The lookup runs in a coroutine on the main dispatcher, so onReceive returns before the
        // reminder is shown.
        CoroutineScope(Dispatchers.Main).launch {
            var scheduleBean: MRScheduleDaoBean?
            try {
                val scheduleDao = AppDatabase.getInstance().ScheduleDao()
                // A missing extra gives -1, which is passed to the query as it is.
                val id = intent.getIntExtra("schedule_id", -1)
                scheduleBean = scheduleDao.queryScheduleById(id)
            } catch (e: Exception) {
                // Any exception while getting the DAO or querying ends the coroutine with no
                // reminder and no log.
                return@launch
            }
            try {
                if (scheduleBean != null && scheduleBean.remindType != 0 && !scheduleBean.isComplate) {
                    // Notifications are shown in both branches, but only the foreground branch can
                    // use a dialog.
                    if (appOnForeground(context)) {
                        val pushStr: String
                        // All-day entries add the reminder hour and minute after the date, joined
                        // as stored with no padding. Other entries show only the date.
                        if (scheduleBean.isAllDay) {
                            pushStr =
                                SimpleDateFormat("yyyy年MM月dd日").format(scheduleBean.startDayTime) + " " +
                                        scheduleBean.remindHourTime + ":" + scheduleBean.remindMineTime

                        } else {
                            pushStr =
                                SimpleDateFormat("yyyy年MM月dd日").format(scheduleBean.startDayTime)
                        }
                        // With no tracked activity there is nothing to host a dialog, so a
                        // notification is used instead.
                        if (ActivityUtil.getInstance().currentActivity() == null) {
                            if (MRNotificationsUtils.areNotificationsEnabled(context)) {
                                showActionNotification(
                                    context,
                                    "您有1条提醒，日程即将开始",
                                    pushStr
                                )

                            }
                        } else {
                            // Subscribers receive the schedule bean before the dialog opens on the
                            // current activity's fragment manager.
                            EventBus.getDefault().post(scheduleBean)
                            remindDialog =
                                MRScheduleRemindDialog(
                                    ActivityUtil.getInstance().currentActivity(),
                                    scheduleBean
                                )
                            remindDialog?.showDialog(ActivityUtil.getInstance().currentActivity().supportFragmentManager)
                        }

                    } else {
                        // In the background the reminder text is built the same way, and only a
                        // notification is possible.
                        val pushStr: String
                        if (scheduleBean.isAllDay) {
                            pushStr =
                                SimpleDateFormat("yyyy年MM月dd日").format(scheduleBean.startDayTime) + " " +
                                        scheduleBean.remindHourTime + ":" + scheduleBean.remindMineTime
                        } else {
                            pushStr =
                                SimpleDateFormat("yyyy年MM月dd日").format(scheduleBean.startDayTime)
                        }
                        if (MRNotificationsUtils.areNotificationsEnabled(context)) {
                            showActionNotification(
                                context,
                                "您有1条提醒，日程即将开始", pushStr
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors while building or showing the reminder are printed and not rethrown.
                e.printStackTrace()
            }
        }
    }
}
