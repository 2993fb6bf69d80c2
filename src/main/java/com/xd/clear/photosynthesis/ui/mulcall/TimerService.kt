package com.xd.clear.photosynthesis.ui.mulcall

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.MainActivityMR
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Posted on EventBus to stop TimerService: the app is back in the foreground, or the countdown
 * has ended.
 */
object TimerStopService

/**
 * Hands a running countdown to TimerService when the app goes to the background.
 */
fun startTimerService(context: Context) {
    context.startService(Intent(context, TimerService::class.java))
}

/**
 * Keeps the fake call's countdown going while the app is in the background. The Application's
 * one-second handler goes on counting (and at 0 opens ReminderActivity and posts
 * TimerStopService); this service keeps the process running and shows the seconds left in a
 * notification (Config.TIMER_NOTIF_ID) on each Running tick. On TimerStopService it removes the
 * notification and stops.
 */
class TimerService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.mulcall_timer_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val state = Config.timerState
        if (state is TimerState.Running) {
            showNotification(state.tick)
        } else {
            stopSelf()
        }
        return START_NOT_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerState.Running) {
        showNotification(event.tick)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerStopService) {
        stopSelf()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        Config.hideNotification(Config.TIMER_NOTIF_ID)
        super.onDestroy()
    }

    private fun showNotification(tick: Int) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val open = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivityMR::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.mulcall_timer_title))
            .setContentText(getString(R.string.mulcall_timer_left, tick))
            .setContentIntent(open)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .build()
        manager.notify(Config.TIMER_NOTIF_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "mulcall_timer"
    }
}
