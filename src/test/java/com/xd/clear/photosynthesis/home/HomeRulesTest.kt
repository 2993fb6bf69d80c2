/*
 * Pins the rules behind automatic clean, the clean record and the cooling window. Auto clean is
 * driven by posting AutoCleanData on the default EventBus, which the main screen turns into work
 * on its timer. ranOnce then waits until that timer has run a task queued after it. The record
 * test seeds per-day MMKV keys, each an ISO date plus _sum, _system, _pkg or _memory. It reads
 * them back through the line chart's text and the share bars.
 */
package com.xd.clear.photosynthesis.home

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.clean.AutomaticCleanActivity
import com.xd.clear.photosynthesis.ui.clean.bean.AutoCleanData
import com.xd.clear.photosynthesis.ui.phonecool.WCPhoneCoolingActivity
import com.xd.clear.photosynthesis.ui.phonecool.WCPhoneCoolingFragment
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.view.charts.LineChartView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class HomeRulesTest : HomeTestBase() {
    /**
     * day(0) is today, and its toString is the ISO yyyy-MM-dd used as the key prefix.
     */
    private fun day(n: Long) = LocalDate.now().minusDays(n)

    /** Waits until the main screen's auto clean timer has had its first run. */
    private fun Timer.ranOnce() = CountDownLatch(1).also { l -> schedule(object : TimerTask() { override fun run() = l.countDown() }, 50) }.await(5, TimeUnit.SECONDS)

    @Test
    fun autoCleanWaitsForItsTimeAndSwitchAndCountsEachApkOnce() {
        val apk = file("a.apk", 2048)
        val a = main()
        val now = System.currentTimeMillis() / 1000
        MmkvUtil.set("autoCleanIsOpen", true)
        // An hour in the future: even with the switch on, nothing may run yet.
        EventBus.getDefault().post(AutoCleanData(now + 3600))
        // A Timer runs its tasks one at a time in due order, so the latch task 50 ms out fires
        // only after earlier tasks. await gives up after 5 s.
        a.timer!!.ranOnce()
        MmkvUtil.set("autoCleanIsOpen", false)
        // The time is past but the switch is off, so the APK must survive and no Activity starts.
        EventBus.getDefault().post(AutoCleanData(now - 60))
        a.timer!!.ranOnce()
        assertTrue(apk.exists())
        assertNull(shadowOf(a).nextStartedActivity)
        MmkvUtil.set("autoCleanIsOpen", true)
        // Two runs, the first with only a.apk (2048 bytes) and the second with only b.apk (1024
        // bytes). Today's _pkg must total 3072, so each file is counted once.
        for (bytes in listOf(0, 1024)) {
            if (bytes > 0) file("b.apk", bytes)
            EventBus.getDefault().post(AutoCleanData(now - 60))
            waitFor("clean") { shadowOf(a).nextStartedActivity != null }
        }
        assertFalse(apk.exists())
        val key = day(0).toString()
        assertEquals(3072.0, MmkvUtil.getDouble("${key}_pkg"), 0.0)
        // _sum equals _system + _pkg + _memory for the day.
        assertEquals(MmkvUtil.getDouble("${key}_system") + 3072.0 + MmkvUtil.getDouble("${key}_memory"), MmkvUtil.getDouble("${key}_sum"), 0.0)
    }

    @Test
    fun autoCleanTimerEndsWithTheMainScreen() {
        val c = Robolectric.buildActivity(MainActivityMR::class.java).setup()
        EventBus.getDefault().post(AutoCleanData(System.currentTimeMillis() / 1000 + 3600))
        val timer = c.get().timer!!
        c.destroy()
        // Destroying the main screen cancels its timer, so scheduling the latch task on it throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { timer.ranOnce() }
    }

    @Test
    fun cleanRecordReadsTheFiveDayKeysAndTodaysShares() {
        // 1048576 is 1 MiB, 3145728 is 3 MiB and 6291456 is 6 MiB. Today's sum, 9438720, is 3 MiB
        // + 1536 + 6 MiB.
        MmkvUtil.set("${day(4)}_sum", 1048576.0)
        MmkvUtil.set("${day(1)}_sum", 2048.0)
        MmkvUtil.set("${day(0)}_system", 3145728.0)
        MmkvUtil.set("${day(0)}_pkg", 1536.0)
        MmkvUtil.set("${day(0)}_memory", 6291456.0)
        MmkvUtil.set("${day(0)}_sum", 9438720.0)
        val a = open(AutomaticCleanActivity::class.java)
        val drawn = mutableListOf<String>()
        // The Canvas subclass records each drawText call, so the chart's labels come out in draw
        // order.
        a.findViewById<LineChartView>(R.id.lineChartView).draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += text }
        })
        val md = DateTimeFormatter.ofPattern("MM-dd")
        // The chart covers five days, from 4 days ago to today. Each value comes before its MM-dd
        // date, and days 3 and 2, which have no key, show 0B.
        assertEquals(listOf("1.00MB", "0B", "0B", "2.00KB", "9.00MB").zip((4L downTo 0L).map { day(it).format(md) }).flatMap { listOf(it.first, it.second) }, drawn)
        assertEquals(listOf("9.00", "MB", "3.00MB", "1.50KB", "6.00MB"), listOf(R.id.number, R.id.tv_unit, R.id.system_number, R.id.install_package_number, R.id.memory_number).map { a.text(it) })
        // The bars fit each share measured against the largest, memory: 3 of 6 MiB is 50, 1.5 KB
        // rounds to 0 and memory is 100.
        assertEquals(listOf(50, 0, 100), listOf(R.id.pb_system, R.id.pb_install_package, R.id.pb_memory).map { a.findViewById<ProgressBar>(it).progress })
    }

    @Test
    fun coolingWindowIsThirtyMinutes() {
        // A start 29 minutes ago still counts as cooled and one 31 minutes ago does not, so the
        // window lies between the two.
        for ((minutes, cooled) in listOf(29 to true, 31 to false)) {
            MmkvUtil.set("start_cooling_time", System.currentTimeMillis() - minutes * 60_000L)
            val screen = main()
            screen.click(R.id.ll_three)
            val tab = screen.tab<WCPhoneCoolingFragment>()
            assertEquals(screen.getColor(if (cooled) R.color.cooling_blue else R.color.cooling_red), tab.findViewById<TextView>(R.id.tv_temp_one).currentTextColor)
            val run = open(WCPhoneCoolingActivity::class.java)
            // When cooled, the cooling screen hides its scan view and after 3 s starts a screen
            // with type 0; otherwise nothing has started by then.
            assertEquals(if (cooled) View.GONE else View.VISIBLE, run.findViewById<View>(R.id.al_scan).visibility)
            idleFor(3000)
            assertEquals(if (cooled) 0 else null, shadowOf(run).nextStartedActivity?.getIntExtra("type", -1))
        }
    }
}
