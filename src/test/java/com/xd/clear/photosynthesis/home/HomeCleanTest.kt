/*
 * Drives the home tab's clean screens end to end under Robolectric. Each test builds the main
 * screen with main(), clicks a home entry, then opens the started Activity from the intent the
 * shadow recorded. Scans and timers are moved forward by hand: rx.advanceTimeBy steps the shared
 * TestScheduler and idleFor runs the looper. The assertions only read state after those steps.
 * Files come from the base class's file helper, which writes them to external storage and
 * registers them with the media provider. That way the clean lists see them, and deletions can be
 * checked with File.exists.
 */
package com.xd.clear.photosynthesis.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.helper.FFAC
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.clean.*
import com.xd.clear.photosynthesis.ui.home.HomeFragmentFF
import com.xd.clear.photosynthesis.utils.MmkvUtil
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/** Phone optimize, WeChat clean and deep clean with its three lists, started from the home tab. */
class HomeCleanTest : HomeTestBase() {
    /**
     * Finds the home fragment by type rather than by index; first throws NoSuchElementException if
     * the main screen has not attached it.
     */
    private fun MainActivityMR.home(): Fragment = supportFragmentManager.fragments.first { it is HomeFragmentFF }

    /** The list of a clean screen once its scan has brought [count] rows. */
    private fun Activity.rows(count: Int): RecyclerView = findViewById<RecyclerView>(R.id.recycler_view).also { rv ->
        waitFor("$count rows") { rv.adapter?.itemCount == count }
    }

    /**
     * Clicks whatever view row returns for position i; callers get the RecyclerView from rows, so
     * the adapter already holds its items.
     */
    private fun RecyclerView.tap(i: Int) = row(i).performClick()

    /** The deep clean screen, opened from the home tab, once its scan is done. */
    private fun deepClean(): DeepClearActivityFF {
        val a = main()
        // The deep clean screen is started for a result, so its intent is read from
        // nextStartedActivityForResult and not from nextStartedActivity.
        a.home().requireView().findViewById<View>(R.id.ll_deep_clean).performClick()
        return open(DeepClearActivityFF::class.java, shadowOf(a).nextStartedActivityForResult.intent).also { deep ->
            waitFor("deep scan") { deep.text(R.id.tv_scan_state) == "扫描完成" }
        }
    }

    @Test
    fun phoneOptimizeRaisesTheScoreInThreeStepsAndTheHomeKeepsIt() {
        val a = main()
        a.home().requireView().findViewById<View>(R.id.iv_lijql).performClick()
        val req = shadowOf(a).nextStartedActivityForResult
        val opt = open(ClearOptActivityFF::class.java, req.intent)
        // The score must already be stored in 65..79 right after the screen opens, before any
        // scheduler time passes.
        val start = MmkvUtil.getInt("clear_opt_score")
        assertTrue(start in 65..79)
        // Six seconds on the TestScheduler let the optimise steps run, and idleFor then drains the
        // UI work they posted.
        rx.advanceTimeBy(6, TimeUnit.SECONDS); idleFor(100)
        val score = MmkvUtil.getInt("clear_opt_score")
        // The gain must lie between 9 and 27; for example, a start of 70 allows a score of 79..97.
        assertTrue("$start -> $score", score in start + 9..start + 27)
        assertEquals("优化完成", opt.text(R.id.tv_progress_name_3))
        assertEquals("手机优化完成", open(FinishActivityFF::class.java, shadowOf(opt).nextStartedActivity).text(R.id.tv_common_title))
        // The home's result callback is invoked directly with request code 999 and result 0; it
        // must then show the score stored by the optimise screen.
        a.home().onActivityResult(999, 0, null)
        assertEquals(score.toString(), a.home().requireView().findViewById<TextView>(R.id.tv_safe_score).text)
    }

    @Test
    fun weChatCleanCountsThenFinishesAndIsSkippedForFiveMinutes() {
        val a = main()
        a.home().requireView().findViewById<View>(R.id.ll_wx_clean).performClick()
        val wx = open(WeChatClearActivityFF::class.java, shadowOf(a).nextStartedActivityForResult.intent)
        // 3.1 s covers the counting. The total shown is the FFAC singleton's size with an M
        // suffix, and the base class resets that size to 0.0 before each test.
        idleFor(3100)
        assertEquals("${FFAC.getInstance().size}M", wx.text(R.id.tv_total_cache))
        assertTrue(wx.isFinishing)
        // The WeChat screen has finished itself and started the animation screen, which is opened
        // from that recorded intent.
        val anim = open(WeChatAnimActivityFF::class.java, shadowOf(wx).nextStartedActivity)
        idleFor(3100)
        // After its own 3.1 s, the animation screen starts its next screen with from_statu 5.
        assertEquals(5, shadowOf(anim).nextStartedActivity.getIntExtra("from_statu", 0))
        // Opened again at once with no intent, the screen does not scan: it is already finishing
        // and has started the finish screen.
        val again = open(WeChatClearActivityFF::class.java, null)
        assertTrue(again.isFinishing)
        assertEquals("微信专清完成", open(FinishActivityFF::class.java, shadowOf(again).nextStartedActivity).text(R.id.tv_common_title))
    }

    @Test
    fun deepCleanApkListSelectsTenAtMostAndDeletesThemOnConfirm() {
        // Eleven 1024-byte APKs, one more than the ten-file limit, plus an mp3 that the package
        // list must leave out.
        val apks = (1..11).map { file("Download/p$it.apk", 1024) }
        file("Download/song.mp3", 10)
        val deep = deepClean()
        deep.click(R.id.ll_azb)
        val list = open(InstallPkgActivityFF::class.java, shadowOf(deep).nextStartedActivity)
        // Waiting for exactly 11 rows also shows that the mp3 is not listed.
        val rv = list.rows(11)
        (0 until 11).forEach { rv.tap(it) }
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择10个", list.text(R.id.tv_select_count))
        // Tapping row 0 deselects it (9 selected) and tapping row 10 selects it (10 again), so
        // only apks[0] stays unselected.
        rv.tap(0)
        rv.tap(10)
        assertEquals("已选择10个", list.text(R.id.tv_select_count))
        list.click(R.id.tv_clear)
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("您勾选了10个文件，是否确认删除？", confirm.findViewById<TextView>(R.id.tv_content).text)
        confirm.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(listOf(apks[0]), apks.filter { it.exists() })
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals("已选择0个", list.text(R.id.tv_select_count))
        // Ten deleted files of 1024 bytes add 10240 bytes under today's ISO-date key with the _pkg
        // suffix.
        assertEquals(10240.0, MmkvUtil.getDouble("${LocalDate.now()}_pkg"), 0.0)
    }

    @Test
    fun deepCleanMediaListsRefuseAnEmptySelectionAndKeepWhatIsCancelled() {
        val song = file("Music/song.mp3", 10)
        val deep = deepClean()
        deep.click(R.id.ll_ypwj)
        val audio = open(AudioFileActivityFF::class.java, shadowOf(deep).nextStartedActivity)
        val rv = audio.rows(1)
        // With nothing selected, clear only shows a toast and opens no confirm dialog.
        audio.click(R.id.tv_clear)
        assertEquals("请选择文件哦", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
        rv.tap(0)
        idleFor(1000)
        audio.click(R.id.tv_clear)
        // Cancel leaves the file in place; the same selection is then confirmed on the next clear.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(song.exists())
        idleFor(1000)
        audio.click(R.id.tv_clear)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(song.exists())

        // The photo is created after the deep scan; the video and photo screen queries the media
        // provider again when it opens.
        val photo = file("DCIM/beach.jpg", 20)
        deep.click(R.id.ll_sptp)
        val vp = open(VideoPhotoActivityFF::class.java, shadowOf(deep).nextStartedActivity)
        assertEquals("视频、图片专清", vp.text(R.id.tv_title))
        // Videos, then photos: the stand-in store answers both with its one row.
        vp.rows(2).tap(1)
        // Tapping row 1, a photo row, shows the count in 张.
        assertEquals("已选择1张", vp.text(R.id.tv_select_count))
        vp.click(R.id.tv_clear)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(photo.exists())
        // Deleting the selected photo leaves the other of the two rows in the list.
        assertEquals(1, vp.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }
}
