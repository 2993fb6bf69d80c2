/*
 * Covers the other home and tab jobs. These are the slim tab's storage figures, WiFi optimise's
 * cache scan, and automatic clean with its time dialog. They also include the star sign picker,
 * the cooling tab fed by battery broadcasts, and the rubbish and speed screens opened straight
 * from an intent. Device state is arranged before the screen is created so it reads that state at
 * start. This state is StatFs stats, installed packages with cache files, sticky battery
 * broadcasts, and the FFAC singleton's size and speed. Each flow then advances the TestScheduler
 * or the looper and follows started Activities through the Robolectric shadows.
 */
package com.xd.clear.photosynthesis.home

import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.bridedex.FolderLoader
import app.ui.helper.FFAC
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.clean.*
import com.xd.clear.photosynthesis.ui.home.HCStarSelectActivity
import com.xd.clear.photosynthesis.ui.home.HomeFragmentFF
import com.xd.clear.photosynthesis.ui.home.LoseWeightFragmentFF
import com.xd.clear.photosynthesis.ui.phonecool.WCBatteryViewModel
import com.xd.clear.photosynthesis.ui.phonecool.WCPhoneColingFinshActivity
import com.xd.clear.photosynthesis.ui.phonecool.WCPhoneCoolingActivity
import com.xd.clear.photosynthesis.ui.phonecool.WCPhoneCoolingFragment
import com.xd.clear.photosynthesis.utils.MmkvUtil
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class HomeJobsTest : HomeTestBase() {
    @Test
    fun slimTabShowsStorageAndOpensItsCleans() {
        // 64 GiB, of which 0.3 GiB is free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 78643, 78643)
        val a = main()
        a.findViewById<View>(R.id.ll_two).performClick(); idleFor(100)
        val slim = a.tab<LoseWeightFragmentFF>()
        // For this storage the slim tab's score reads 99.
        assertEquals("99", slim.text(R.id.tv_safe_score))
        assertEquals("手机空间还剩0.3GB (64.0GB)", slim.text(R.id.tv_number))
        slim.click(R.id.ll_wx_clean)
        assertEquals(WeChatClearActivityFF::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        slim.click(R.id.ll_video_clean)
        // Video clean opens the same list screen as image clean; they differ only in file_type, 3
        // for video and 2 for image.
        assertEquals(3, shadowOf(a).nextStartedActivity.getIntExtra("file_type", 0))
        slim.click(R.id.ll_image_clean)
        val i = shadowOf(a).nextStartedActivity
        assertEquals(VideoPhotoActivityFF::class.java.name to 2, i.component!!.className to i.getIntExtra("file_type", 0))
    }

    @Test
    fun wifiOptimizeScansThenShowsTheChannel() {
        // The cache files hold 1000 + 2000 and 3000 bytes, which sum to 6000 bytes in a single
        // 应用缓存 entry.
        install("com.demo.one", 1000, 2000)
        install("com.demo.two", 3000)
        val a = main()
        a.tab<HomeFragmentFF>().click(R.id.ll_wifi_pre)
        val w = open(WifiOptimizeActivity::class.java, shadowOf(a).nextStartedActivity)
        val scan = ViewModelProviders.of(w).get(FolderLoader::class.java)
        waitFor("scan") { scan.folderData.value != null }
        assertEquals(listOf("应用缓存" to 6000L), scan.folderData.value!!.map { it.title to it.totalSize })
        // 6000 / 1024 = 5.859..., formatted with two decimals as 5.86KB.
        assertEquals("5.86KB", scan.sizeText.value)
        idleFor(100)
        val size = w.findViewById<TextView>(R.id.tv_wifi_optimize_size)
        assertEquals(View.VISIBLE to "5.86KB", size.visibility to size.text.toString())
        // Two seconds after the size appears, the screen finishes and starts the result screen.
        idleFor(2000)
        assertTrue(w.isFinishing)
        val r = open(PhoneCleanResultActivity::class.java, shadowOf(w).nextStartedActivity)
        assertEquals("165", r.findViewById<TextView>(R.id.tv_phone_clean_result_tip).text)
    }

    @Test
    fun automaticCleanDeletesApksAndShowsTheDay() {
        // The two APKs, one of them in a subfolder, hold 2048 + 4096 = 6144 bytes, which shows as
        // 6.00KB. The txt file must survive the clean.
        val apk1 = file("Download/a.apk", 2048)
        val apk2 = file("Download/b/c.apk", 4096)
        val doc = file("Download/note.txt", 10)
        install("com.demo.one")
        val a = main()
        a.tab<HomeFragmentFF>().click(R.id.ll_auto_clean)
        val auto = open(AutomaticCleanActivity::class.java, shadowOf(a).nextStartedActivity)
        // The settings icon opens the dialog with the switch and the time picker.
        auto.findViewById<View>(R.id.im_setting).performClick(); idleFor(100)
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<View>(R.id.im_open).performClick()
        assertTrue(MmkvUtil.getBoolean("autoCleanIsOpen"))
        while (System.currentTimeMillis() / 1000 % 60 == 0L) Thread.sleep(50) // the chosen minute must lie in the past
        d.findViewById<View>(R.id.tv_sure).performClick()
        // autoCleanTime is stored in seconds, so it is multiplied by 1000 and compared with now at
        // minute precision.
        assertEquals(SimpleDateFormat("yyyyMMddHHmm").format(Date()), SimpleDateFormat("yyyyMMddHHmm").format(Date(MmkvUtil.getLong("autoCleanTime") * 1000)))
        // The clean runs from the main screen's timer, off the test thread, so the test waits
        // until it has started its Activity.
        waitFor("auto clean") { shadowOf(a).peekNextStartedActivity() != null }
        assertFalse(apk1.exists() || apk2.exists())
        // Column 1 of the media provider's rows holds the path; only the note is left, so the
        // deleted APKs were removed there too.
        assertEquals(listOf(doc.path), media.rows.map { it[1] })
        val shown = open(AutomaticCleanActivity::class.java, shadowOf(a).nextStartedActivity)
        assertEquals("6.00KB", shown.text(R.id.install_package_number))
        val sum = shown.text(R.id.number) + shown.text(R.id.tv_unit)
        // The total also includes the day's other shares, so only its MB unit is fixed here.
        assertTrue(sum, sum.endsWith("MB"))
        assertEquals(SimpleDateFormat("MM月dd日").format(Date()) + "累计释放：" + sum, shown.text(R.id.tv_clean_number))
    }

    @Test
    fun starSignChosenShowsOnTheHomeCard() {
        val a = main()
        val home = a.tab<HomeFragmentFF>()
        // With no sign stored, the home card shows 双子座.
        assertEquals("双子座", home.text(R.id.star_sign_name))
        home.click(R.id.tv_star_setting)
        val req = shadowOf(a).nextStartedActivityForResult
        val s = open(HCStarSelectActivity::class.java, req.intent)
        // Position 4 is picked, and the picker finishes at once.
        s.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertTrue(s.isFinishing)
        // The result is delivered with result code 0 and no data; the home then reads the chosen
        // sign back and shows its name and date range.
        shadowOf(a).receiveResult(req.intent, 0, null); idleFor(100)
        assertEquals("狮子座" to "7月23日-8月22日", home.text(R.id.star_sign_name) to home.text(R.id.star_sign_time))
        val again = open(HCStarSelectActivity::class.java, null).findViewById<RecyclerView>(R.id.recyclerView)
        idleFor(100)
        // Reopened, exactly the row at position 4 shows the selected icon.
        assertEquals(listOf(4), (0 until again.childCount).map { again.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.iv_officia_normal_icon).visibility == View.VISIBLE }.map { again.getChildAdapterPosition(it) })
    }

    @Test
    fun coolingTabShowsTheBatteryAndRunsTheCooling() {
        // EXTRA_TEMPERATURE is in tenths of a degree: 386 is 38.6, shown as 38. The broadcast is
        // sticky, so screens registering later still read it.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 386)
            .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))
        install("com.demo.one")
        val a = main()
        a.findViewById<View>(R.id.ll_three).performClick(); idleFor(100)
        val cool = a.tab<WCPhoneCoolingFragment>()
        assertEquals("38" to "当前手机温度38°，降温可缓解手机发热", cool.text(R.id.tv_temp_one) to cool.text(R.id.tv_tem_tip))
        // At 38° with no cooling recorded, the number is drawn in cooling_red.
        assertEquals(a.getColor(R.color.cooling_red), cool.findViewById<TextView>(R.id.tv_temp_one).currentTextColor)
        cool.click(R.id.tv_to_cooling)
        val req = shadowOf(a).nextStartedActivityForResult
        val run = open(WCPhoneCoolingActivity::class.java, req.intent)
        val before = System.currentTimeMillis()
        // After 2 s the CPU list of the running screen is visible.
        idleFor(2000)
        assertEquals(View.VISIBLE, run.findViewById<View>(R.id.ry_phone_cpu).visibility)
        idleFor(14000)
        // Fourteen more seconds end the cooling, and its start time has been stored in
        // milliseconds.
        assertTrue(MmkvUtil.getLong("start_cooling_time") >= before)
        val done = open(WCPhoneColingFinshActivity::class.java, shadowOf(run).nextStartedActivity)
        idleFor(100)
        // The finish screen reports a drop of 4 or 5 degrees.
        assertTrue(done.text(R.id.tv_tem), done.text(R.id.tv_tem).matches(Regex("成功降温[45]°C")))
        val battery = ViewModelProviders.of(done).get(WCBatteryViewModel::class.java)
        // A power-connected broadcast makes the view model publish an event built from the sticky
        // battery intent: USB plug, good health and 38.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED)); idleFor(100)
        assertEquals(listOf(true, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD, "38"),
            battery.batteryConnectEventMutableLiveData.value!!.run { listOf(isConnected, conncectType, batteryHealth, batteryTem) })
        shadowOf(a).receiveResult(req.intent, shadowOf(run).resultCode, shadowOf(run).resultIntent); idleFor(100)
        // Once the cooling result is back, the tab switches to cooling_blue, because the start
        // time stored above is recent.
        assertEquals(a.getColor(R.color.cooling_blue), cool.findViewById<TextView>(R.id.tv_temp_one).currentTextColor)
    }

    @Test
    fun rubbishScreenStartedByIntentScansAndCleans() {
        FFAC.getInstance().size = 300.0
        // The size is set before opening so the scan reports 300.0.
        val r = open(ClearRubbishActivityFF::class.java, null)
        // 8 s of scheduler time plus 1.7 s of looper time finish the scan and show the 放心清理
        // button.
        rx.advanceTimeBy(8, TimeUnit.SECONDS); idleFor(1700)
        assertEquals("放心清理" to "300.0", r.text(R.id.tv_stop) to r.text(R.id.tv_rubbish_size))
        r.findViewById<View>(R.id.tv_stop).performClick()
        assertEquals("清理中", r.text(R.id.tv_stop))
        rx.advanceTimeBy(5, TimeUnit.SECONDS); idleFor(100)
        // Five seconds of cleaning reset the FFAC size to zero, and the screen then starts its
        // next screen with from_statu 2.
        assertEquals(0.0, FFAC.getInstance().size, 0.0)
        assertEquals(2, shadowOf(r).nextStartedActivity.getIntExtra("from_statu", 0))
    }

    @Test
    fun speedScreenStartedByIntentSpendsTheSpeed() {
        FFAC.getInstance().speed = 50
        val s = open(PhoneSpeedActivityFF::class.java, null)
        rx.advanceTimeBy(4, TimeUnit.SECONDS); idleFor(100)
        // Opening the speed screen with speed 50 and letting 4 s pass lowers the speed to 39..47
        // and stamps speed_time in milliseconds.
        assertTrue(FFAC.getInstance().speed in 39..47)
        assertTrue(System.currentTimeMillis() - MmkvUtil.getLong("speed_time") < 5000)
        val i = shadowOf(s).nextStartedActivity
        assertEquals(FinishActivityFF::class.java.name to 3, i.component!!.className to i.getIntExtra("from_statu", 0))
    }
}
