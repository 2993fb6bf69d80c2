/*
 * Exercises the call reminder on the main screen's fourth tab: the caller and number dialogs, the
 * delay and style pickers, and the countdown. The countdown ends by starting ReminderActivity. Its
 * state lives in Config.timerState as TimerState values, which are also posted on the default
 * EventBus and stored through Gson under MMKV's timer_state. Tests step the countdown with
 * idleFor, then check the tick, the state, and whether a call screen was started. While the screen
 * is stopped, TimerService carries the countdown on and shows the seconds left in a notification.
 */
package com.xd.clear.photosynthesis.mulcall

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.media.MediaPlayer
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.xd.clear.photosynthesis.AppTest
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.mulcall.Config
import com.xd.clear.photosynthesis.ui.mulcall.ReminderActivity
import com.xd.clear.photosynthesis.ui.mulcall.SelectStyleActivity
import com.xd.clear.photosynthesis.ui.mulcall.StartTimeActivity
import com.xd.clear.photosynthesis.ui.mulcall.TimerService
import com.xd.clear.photosynthesis.ui.mulcall.TimerState
import com.xd.clear.photosynthesis.utils.MmkvUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

class MulCallTest : AppTest() {
    /**
     * Kept so that unhook can destroy the screen that the test built.
     */
    private var screen: ActivityController<MainActivityMR>? = null

    // Config's MMKV store outlives a test's Application: start from no countdown. The process
    // lifecycle outlives it too: let no later test's lifecycle reach this one's Application.
    @Before fun noCountdown() { Config.timerState = TimerState.Idle; Config.timerEnd = false }
    @After fun unhook() {
        screen?.destroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(app as LifecycleObserver)
    }

    /**
     * Builds the main screen, switches to the reminder tab with ll_four, and stores the controller
     * for unhook.
     */
    private fun tab(): ActivityController<MainActivityMR> = Robolectric.buildActivity(MainActivityMR::class.java).setup()
        .also { screen = it; it.get().press(R.id.ll_four); idleFor(100) }
    /** Clicks without running the looper, so the countdown's clock moves only where a test says. */
    private fun Activity.press(id: Int) = findViewById<View>(id).performClick()
    private fun state() = Config.timerState
    /**
     * Casts the state, so it throws ClassCastException when the countdown is not Running.
     */
    private fun tick() = (state() as TimerState.Running).tick
    /**
     * The call screen is read from the Application's shadow; each read removes it, so a second
     * read without a new start returns null.
     */
    private fun call() = shadowOf(app).nextStartedActivity

    @Test fun callerAndNumberDialogsRefuseEmptyDropSpacesAndLimitLength() {
        val main = tab().get()
        fun enter(row: Int, typed: String, refused: String): String {
            idleFor(1000)
            main.press(row)
            val d = ShadowDialog.getLatestDialog()
            val et = d.findViewById<EditText>(R.id.et_name)
            // A lone space must be refused: the dialog stays open and shows the given toast.
            et.append(" ")
            d.findViewById<View>(R.id.tv_sure).performClick()
            assertTrue(d.isShowing)
            assertEquals(refused, ShadowToast.getTextOfLatestToast())
            // Characters are appended one at a time, so the field's own filtering drops spaces and
            // caps the length as it goes.
            typed.forEach { et.append(it.toString()) }
            d.findViewById<View>(R.id.tv_sure).performClick()
            assertFalse(d.isShowing)
            return et.text.toString()
        }
        // 老 王先生很长的名字啊 loses its space, and its 10 characters are cut to 8; 139 0000 1111 22 keeps
        // its first 11 digits.
        assertEquals("老王先生很长的名", enter(R.id.rl_select_people, "老 王先生很长的名字啊", "请输入来电人!"))
        assertEquals("13900001111", enter(R.id.rl_select_number, "139 0000 1111 22", "请输入来电号码!"))
        assertEquals("老王先生很长的名", main.text(R.id.tv_people))
        assertEquals("13900001111", main.text(R.id.tv_number))
    }

    @Test fun delayAndStylePickersShowTheirChoiceOnTheTab() {
        val main = tab().get()
        main.press(R.id.rl_select_time)
        val t = shadowOf(main).nextStartedActivityForResult.intent
        // With no choice made yet, the delay picker opens with 5.
        assertEquals(5, t.getIntExtra("time", 0))
        val time = Robolectric.buildActivity(StartTimeActivity::class.java, t).setup().get()
        val rows = time.findViewById<RecyclerView>(R.id.rcv_time_item)
        assertEquals(listOf("5s后", "10s后", "20s后", "30s后", "40s后"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_time).text.toString() })
        // Child 3 is the 30s后 row.
        rows.getChildAt(3).performClick()
        assertTrue(time.isFinishing)
        shadowOf(main).receiveResult(t, shadowOf(time).resultCode, shadowOf(time).resultIntent)
        assertEquals("30s后", main.text(R.id.tv_time))

        /** Opens the style picker from the tab, taps [row] if one is given, saves and hands the result back. */
        fun pickStyle(row: Int?): Intent {
            main.press(R.id.rl_select_style)
            val s = shadowOf(main).nextStartedActivityForResult.intent
            val style = Robolectric.buildActivity(SelectStyleActivity::class.java, s).setup().get()
            row?.let { style.findViewById<RecyclerView>(R.id.rcv_style).getChildAt(it).performClick() }
            style.press(R.id.tv_save)
            shadowOf(main).receiveResult(s, shadowOf(style).resultCode, shadowOf(style).resultIntent)
            return s
        }
        // The picker was opened with style 1; choosing row 2 shows as 来电样式3.
        assertEquals(1, pickStyle(2).getIntExtra("style", 0))
        assertEquals("来电样式3", main.text(R.id.tv_style))
        idleFor(1000)
        // Saving without a tap keeps style 3.
        pickStyle(null)
        assertEquals("来电样式3", main.text(R.id.tv_style))
        idleFor(1000)
        main.press(R.id.rl_select_time)
        // The delay picker now opens with the chosen 30.
        assertEquals(30, shadowOf(main).nextStartedActivityForResult.intent.getIntExtra("time", 0))
    }

    @Test fun startCountsDownEverySecondAndOpensTheCallAtZero() {
        // Every MediaPlayer reports a 2500 ms duration, so the ringtone can be prepared and
        // played.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2500, 0) }
        val main = tab().get()
        main.press(R.id.tv_ml_click)
        // With the default delay of 5, each second lowers the tick: 4, 3, 2, 1.
        assertEquals(listOf(4, 3, 2, 1), (1..4).map { idleFor(1000); tick() })
        assertNull(call())
        // At the fifth second the state becomes Finished and the call screen is started.
        idleFor(1000)
        assertSame(TimerState.Finished, state())
        val intent = call()
        // Three more seconds start no second call.
        idleFor(3000)
        assertNull(call())
        val c = Robolectric.buildActivity(ReminderActivity::class.java, intent).setup()
        val r = c.get()
        assertEquals("妈妈", r.text(R.id.tv_people))
        assertEquals("13800138000", r.text(R.id.tv_number))
        assertEquals(R.mipmap.ic_call_style_1, shadowOf(r.findViewById<ImageView>(R.id.iv_style).drawable).createdFromResId)
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        val ring = ReminderActivity::class.java.getDeclaredField("mMideaPlayer").apply { isAccessible = true }
        assertTrue((ring.get(r) as MediaPlayer).isPlaying)
        r.press(R.id.ll_call_accept)
        assertTrue(r.isFinishing)
        // Destroying the reminder screen stops the vibration.
        c.destroy()
        assertFalse(vibrator.isVibrating)
    }

    @Test fun startAgainPausesAtTheTickAndThenResumesFromIt() {
        val main = tab().get()
        // Toggling cb_ring makes the call start with voice set to false.
        main.press(R.id.cb_ring)
        main.press(R.id.tv_ml_click)
        idleFor(2500)
        // A second press at 2.5 s pauses the countdown at tick 3, keeping the caller, number,
        // flags and style 1.
        main.press(R.id.tv_ml_click)
        assertEquals(TimerState.Paused(3, "妈妈", "13800138000", false, true, 1), state())
        // While paused, five seconds pass without a tick or a call.
        idleFor(5000)
        assertTrue(state() is TimerState.Paused)
        assertNull(call())
        main.press(R.id.tv_ml_click)
        idleFor(1000)
        // After a resume the countdown goes on from 3, so one second later the tick is 2.
        assertEquals(2, tick())
        idleFor(2000)
        assertSame(TimerState.Finished, state())
        assertFalse(call().getBooleanExtra("voice", true))
    }

    @Test fun inTheBackgroundTheTimerServiceCarriesTheCountdownOn() {
        // The manifest's ProcessLifecycleOwnerInitializer, which a device creates at start.
        app.contentResolver.acquireContentProviderClient("com.xd.clear.photosynthesis.lifecycle-process")!!.close()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun left() = nm.getNotification(Config.TIMER_NOTIF_ID)?.let { shadowOf(it).contentText.toString() }
        // Builds the service from the intent the app started when the screen stopped, then runs
        // its start command.
        fun background() = Robolectric.buildService(TimerService::class.java, shadowOf(app).nextStartedService!!).create().startCommand(0, 1)
        val c = tab()
        c.get().press(R.id.tv_ml_click)
        idleFor(1000)
        // Stopping the screen at tick 4 hands the countdown to the service, which shows 4 seconds
        // in its notification.
        c.pause().stop()
        idleFor(700)
        var service = background()
        assertEquals("4 秒后来电", left())
        idleFor(1000)
        assertEquals("3 秒后来电", left())
        // Bringing the screen back makes the service stop itself; once destroyed, its notification
        // is gone.
        c.restart().resume()
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertNull(left())
        idleFor(300)
        c.pause().stop()
        idleFor(700)
        service = background()
        assertEquals("2 秒后来电", left())
        assertNull(call())
        // The last 2 s run out in the service, which stops itself and starts ReminderActivity.
        idleFor(2000)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertNull(left())
        assertEquals(ReminderActivity::class.java.name, call().component!!.className)
    }

    @Test fun countdownFinishesOnceAtZeroAndIdleStopsIt() {
        val bus = EventBus.getDefault()
        // Posting Start directly on the bus begins a 3 s countdown without the tab.
        bus.post(TimerState.Start(3, "a", "1", true, true, 2))
        idleFor(1500)
        assertEquals(2, tick())
        // Posting Idle stops it: no further tick or call comes.
        bus.post(TimerState.Idle)
        idleFor(5000)
        assertSame(TimerState.Idle, state())
        assertNull(call())
        // A 1 s countdown sets timerEnd and starts a single call carrying style 2.
        bus.post(TimerState.Start(1, "a", "1", true, true, 2))
        idleFor(1000)
        assertTrue(Config.timerEnd)
        assertEquals(2, call().getIntExtra("style", 0))
        idleFor(3000)
        assertNull(call())
    }

    @Test fun everyStateRoundTripsThroughGson() {
        // With no stored state, the countdown reads back as Idle.
        MmkvUtil.set("timer_state", null)
        assertSame(TimerState.Idle, state())
        for (s in listOf(TimerState.Start(5, "妈妈", "138", true, false, 3), TimerState.Running(4, "a", "", false, true, 1),
            TimerState.Pause(3, "a", "1", true, true, 2), TimerState.Paused(3, "a", "1", true, true, 2),
            TimerState.Finish(0, "b", "2", false, false, 4), TimerState.Idle, TimerState.Finished)) {
            Config.timerState = s
            // Each state, data or object, reads back equal to the one stored.
            assertEquals(s, state())
        }
    }
}
