package com.xd.clear.photosynthesis.mulcall

import android.app.NotificationManager
import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import com.xd.clear.photosynthesis.AppTest
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.mulcall.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

class MulCallExploreTest : AppTest() {
    @Test fun explore() {
        val app = RuntimeEnvironment.getApplication()
        println("initial state " + Config.timerState + " end=" + Config.timerEnd)
        val ctl = Robolectric.buildActivity(MainActivityMR::class.java).setup()
        val main = ctl.get()
        main.findViewById<View>(R.id.ll_four).performClick(); idleFor(100)
        println("tv: " + main.findViewById<TextView>(R.id.tv_people).text + " " + main.findViewById<TextView>(R.id.tv_time).text)
        main.findViewById<View>(R.id.tv_ml_click).performClick()
        for (i in 1..3) { idleFor(1000); println("t=$i " + Config.timerState) }
        main.findViewById<View>(R.id.tv_ml_click).performClick()
        println("after 2nd click " + Config.timerState)
        idleFor(1000); println("t+1 " + Config.timerState)
        idleFor(1000)
        main.findViewById<View>(R.id.tv_ml_click).performClick()
        idleFor(1000); println("after 3rd click+1s " + Config.timerState)
        ctl.pause().stop(); idleFor(800)
        val svcIntent = shadowOf(app).nextStartedService
        println("service " + svcIntent)
        if (svcIntent != null) {
            val sc = Robolectric.buildService(TimerService::class.java, svcIntent).create().startCommand(0, 1)
            val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            for (i in 1..6) {
                val n = shadowOf(nm).getNotification(Config.TIMER_NOTIF_ID)
                println("notif " + (n?.let { shadowOf(it).contentText }) + " stopped=" + shadowOf(sc.get()).isStoppedBySelf + " " + Config.timerState)
                idleFor(1000)
            }
        }
        val call = shadowOf(app).nextStartedActivity
        println("call " + call + " " + call?.extras)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2500, 0) }
        val ra = Robolectric.buildActivity(ReminderActivity::class.java, call).setup().get()
        println("vib " + shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating + " " + ra.findViewById<TextView>(R.id.tv_people).text)
        println("state " + Config.timerState + " end=" + Config.timerEnd)
    }
}
