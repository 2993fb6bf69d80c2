/*
 * Covers the splash, settings, feedback and profile screens: the login streak, agreement links
 * stored from the server, a setting kept across a restart, the update check, version comparison,
 * feedback checks and sending, deregistering and revoking consent, the theme switch and the usage
 * animation. Screens are opened with open and clicked with tap, which idles 1.1 s after each
 * click. started() takes the next activity each screen launched from the shadow's queue.
 * dropStores empties the static store caches so the next read comes from storage, and server is
 * given a version to offer and asked for the feedback it got.
 */
package com.xd.clear.photosynthesis.settings

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.ui.helper.FFAC
import com.tencent.mmkv.MMKV
import com.xd.clear.photosynthesis.AppTest
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRWallMsg
import com.xd.clear.photosynthesis.global.MRConfig
import com.xd.clear.photosynthesis.ui.mine.*
import com.xd.clear.photosynthesis.ui.mine.dialog.DeleteDialogMR
import com.xd.clear.photosynthesis.ui.mine.dialog.DeleteUserDialogMR
import com.xd.clear.photosynthesis.ui.mine.dialog.NewVersionDialog
import com.xd.clear.photosynthesis.ui.splash.SplashActivity
import com.xd.clear.photosynthesis.ui.web.OtherH5Activity
import com.xd.clear.photosynthesis.utils.AppSizeUtils
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar

class SettingsJobsTest : AppTest() {

    /** SPUtils and MMKV keep the Application's stores in statics: dropping them is a process restart. */
    private fun dropStores() {
        SPUtils::class.java.getDeclaredField("instances").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        MMKV::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Formats a date offset from today as yyyy-MM-dd, the form loginTime is stored in.
     */
    private fun day(offset: Int) = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)
    private fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); idleFor(1100) }
    /**
     * Consumes the next started intent, so repeated calls walk the queue; the result is null when
     * nothing was started.
     */
    private fun Activity.started(): Intent = shadowOf(this).nextStartedActivity
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun text(d: android.app.Dialog, id: Int) = d.findViewById<TextView>(id).text.toString()

    @Test
    fun streakCountsFirstDayNextDayAndRestartsAfterAGap() {
        MRConfig.saveAgreement(true)
        val sp = SPUtils.getInstance()
        // (stored last day, stored streak) -> streak after the start
        for ((last, streak, want) in listOf(Triple(null, 0, 1), Triple(day(-1), 3, 4), Triple(day(0), 5, 5), Triple(day(-2), 6, 1), Triple(day(-40), 2, 1))) {
            // The first case leaves the store empty; later cases overwrite both keys before the
            // splash opens.
            if (last != null) { sp.put("loginTime", last); sp.put("loginDay", streak) }
            open(SplashActivity::class.java)
            assertEquals("last $last", want, sp.getInt("loginDay"))
            assertEquals(day(0), sp.getString("loginTime"))
        }
        // The last case left a streak of 1, which the Mine screen shows.
        assertEquals("已连续记录1天", open(MineActivity::class.java).findViewById<TextView>(R.id.tv_record_day).text.toString())
    }

    @Test
    fun splashStoresTheServersLinksWhoseDialogLinksOpenAndRefuseCloses() {
        val splash = open(SplashActivity::class.java)
        val keys = mapOf("privacy_agreement" to "隐私政策", "user_agreement" to "用户协议", "sdk_list_agreement" to "第三方SDK列表", "detailed_list_agreement" to "收集个人信息明示清单")
        waitFor("agreement links") { keys.keys.all { MmkvUtil.getString(it) != null } }
        // Each stored link is a data URL whose part after base64, decodes to an HTML page with the
        // matching title.
        for ((k, title) in keys) assertTrue(k, String(Base64.getDecoder().decode(MmkvUtil.getString(k)!!.substringAfter("base64,"))).contains("<title>$title</title>"))
        val d = ShadowDialog.getLatestDialog()
        val tv = d.findViewById<TextView>(R.id.tv_content)
        val spans = (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java)
        // The dialog text has two links, user agreement then privacy policy, and each opens
        // OtherH5Activity with the stored URL for its key.
        assertEquals(listOf("user_agreement", "privacy_agreement"), spans.map { s ->
            s.onClick(tv)
            val i = splash.started()
            assertEquals(OtherH5Activity::class.java.name, i.component!!.className)
            keys.keys.single { MmkvUtil.getString(it) == i.getStringExtra("url") }
        })
        d.findViewById<View>(R.id.tv_refuse).performClick()
        // After refusing and three seconds of idling, the splash is finishing, the dialog is
        // closed, consent is not saved and no screen was started.
        idleFor(3000)
        assertTrue(splash.isFinishing)
        assertFalse(d.isShowing || MRConfig.isAgree())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun protectSwitchIsKeptAfterARestart() {
        val p = open(ProtectActivityMR::class.java)
        val check = p.findViewById<ImageView>(R.id.iv_check)
        assertFalse(check.isSelected)
        // The first screen's view is clicked again after the restart, to switch the setting back
        // off.
        check.performClick()
        dropStores()
        assertTrue(open(ProtectActivityMR::class.java).findViewById<ImageView>(R.id.iv_check).isSelected)
        check.performClick()
        dropStores()
        assertFalse(open(ProtectActivityMR::class.java).findViewById<ImageView>(R.id.iv_check).isSelected)
    }

    @Test
    fun checkUpdateShowsANewerVersionElseAlreadyLatest() {
        val p = open(ProtectActivityMR::class.java)
        assertEquals("V 1.0.0", p.findViewById<TextView>(R.id.tv_version).text.toString())
        try {
            // The server offers 1.0.1, so the check shows the update dialog with version and
            // notes.
            server.setVersion("1.0.1", "修复问题", "https://example.invalid/app.apk", false)
            p.tap(R.id.rl_update1)
            waitFor("new version dialog") { ShadowDialog.getLatestDialog() is NewVersionDialog }
            val d = ShadowDialog.getLatestDialog()
            assertEquals("发现新版本 V1.0.1 修复问题", text(d, R.id.tv_version) + " " + text(d, R.id.tv_content))
            d.findViewById<View>(R.id.tv_update).performClick()
            // The update button opens the download URL as the intent's data.
            assertEquals("https://example.invalid/app.apk", p.started().dataString)
            server.setVersion("1.0.0", "", "", false)
            p.tap(R.id.rl_update1)
            waitFor("latest toast") { toast() == "您已是最新版本" }
            val host = System.getProperty("photosynthesis.api.host")
            // Points the API at a port that was free a moment ago and now has no listener, so the
            // request fails; the failure shows the same latest-version toast.
            System.setProperty("photosynthesis.api.host", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
            ShadowToast.reset()
            try { p.tap(R.id.rl_update1); waitFor("failure toast") { toast() == "您已是最新版本" } } finally { System.setProperty("photosynthesis.api.host", host) }
            // Neither later check opened a new dialog.
            assertSame(d, ShadowDialog.getLatestDialog())
        } finally {
            // Restores the server's version so later cases see 1.0.0.
            server.setVersion("1.0.0", "", "", false)
        }
    }

    @Test
    fun versionComparison() {
        // Segments compare as numbers, so 1.2.10 beats 1.2.9; an extra non-zero segment counts as
        // newer, while 1.0 is not newer than 1.0.0.
        for ((local, srv, newer) in listOf(Triple("1.0.0", "1.0.1", true), Triple("1.2.9", "1.2.10", true), Triple("1.9.9", "2.0", true),
                Triple("1.0.0", "1.0.0.1", true), Triple("1.0.0", "1.0", false), Triple("1.0.0", "1.0.0", false), Triple("1.2.10", "1.2.9", false), Triple("2.0.0", "1.9.9", false)))
            assertEquals("$local -> $srv", newer, AppSizeUtils.isUpdata(local, srv))
    }

    @Test
    fun settingsRowsOpenTheAgreementPagesAboutAndFeedback() {
        // Opens the splash first so the agreement links are stored before the settings rows read
        // them.
        open(SplashActivity::class.java)
        waitFor("agreement links") { MmkvUtil.getString("detailed_list_agreement") != null }
        val p = open(ProtectActivityMR::class.java)
        for ((row, key) in listOf(R.id.rl_invite1 to "user_agreement", R.id.rl_ys to "privacy_agreement", R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement")) {
            p.tap(row)
            val web = open(OtherH5Activity::class.java, p.started()).findViewById<WebView>(R.id.webView)
            // The key is the failure message; the web view loads the URL stored under that key.
            assertEquals(key, MmkvUtil.getString(key), shadowOf(web).lastLoadedUrl)
        }
        p.tap(R.id.rl_gywm)
        // The About screen shows the version as V1.0.0, with no space.
        assertEquals("V1.0.0", open(AboutUsActivityMR::class.java, p.started()).findViewById<TextView>(R.id.tv_version).text.toString())
        p.tap(R.id.rl_yjfk)
        assertEquals(FeedbackActivityMR::class.java.name, p.started().component!!.className)
    }

    @Test
    fun feedbackRefusesABadPhoneOrEmptyTextAndSendsAGoodOne() {
        val f = open(FeedbackActivityMR::class.java)
        val before = server.feedbacks().size
        fun submit(phone: String, idea: String) {
            f.findViewById<EditText>(R.id.et_phone).setText(phone); f.findViewById<EditText>(R.id.et_idea).setText(idea)
            f.findViewById<View>(R.id.tv_commit).performClick(); idleFor(100)
        }
        // An 11-digit number beginning 12 is refused with a toast.
        submit("12812345678", "很好用")
        assertEquals("请输入正确的手机号码", toast())
        // A blank message is refused, and neither refusal reaches the server.
        submit("13812345678", "  ")
        assertEquals("反馈内容或者联系人不能为空", toast())
        assertEquals(before, server.feedbacks().size)
        // This choice is sent as feedbackType 2.
        f.findViewById<View>(R.id.rb_gz).performClick()
        submit("13812345678", " 清理后卡顿 ")
        waitFor("screen closed") { f.isFinishing }
        val sent = server.feedbacks().drop(before).single()
        // The content is sent trimmed, with the phone number, app source and version.
        assertEquals(listOf("清理后卡顿", "13812345678", "2", "ghql", "1.0.0"),
            listOf("content", "contactInformation", "feedbackType", "appSource", "appVersion").map { sent.get(it).asString })
        assertEquals("提交成功，感谢您的反馈", toast())
    }

    @Test
    fun phonePattern() {
        val f = open(FeedbackActivityMR::class.java)
        // Eleven digits beginning with 1 and a second digit the pattern allows; 10 and 12 digits,
        // letters, a plus sign and second digits 0 or 2 are refused.
        for (ok in listOf("13812345678", "19900000000", "15012345678")) assertTrue(ok, f.isMobileNO(ok))
        for (bad in listOf("12812345678", "10812345678", "23812345678", "1381234567", "138123456789", "1381234567a", "+8613812345")) assertFalse(bad, f.isMobileNO(bad))
    }

    /**
     * Consent is still saved 2.9 s after the last click and cleared by 3.1 s, with protection off
     * and the given screens finishing.
     */
    private fun assertAppClosesIn3s(vararg open: Activity) {
        idleFor(2900)
        assertTrue(MRConfig.isAgree())
        idleFor(200)
        assertFalse(MRConfig.isAgree() || FFAC.getInstance().protectEnabled)
        assertTrue(open.all { it.isFinishing })
    }

    @Test
    fun deregisterInTwoStepsClearsTheAgreementAndClosesTheApp() {
        MRConfig.saveAgreement(true)
        FFAC.getInstance().protectEnabled = true
        val main = open(MineActivity::class.java)
        val p = open(ProtectActivityMR::class.java)
        p.tap(R.id.rl_account_unregist)
        val first = ShadowDialog.getLatestDialog() as DeleteDialogMR
        assertEquals("注销提示", text(first, R.id.tv_title))
        first.findViewById<View>(R.id.tv_sure).performClick()
        val second = ShadowDialog.getLatestDialog() as DeleteDialogMR
        assertEquals("确认注销", text(second, R.id.tv_title))
        // Confirming the first dialog closes it and opens the confirmation one.
        assertFalse(first.isShowing)
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", toast())
        assertAppClosesIn3s(main, p)
    }

    @Test
    fun revokeAgreementClearsItAndClosesTheApp() {
        MRConfig.saveAgreement(true)
        val main = open(MineActivity::class.java)
        val p = open(ProtectActivityMR::class.java)
        p.tap(R.id.rl_delete_user)
        val d = ShadowDialog.getLatestDialog() as DeleteUserDialogMR
        d.findViewById<View>(R.id.tv_cancel).performClick()
        // Cancelling leaves consent saved and the screen open after 3.1 s.
        idleFor(3100)
        assertTrue(MRConfig.isAgree() && !p.isFinishing)
        p.tap(R.id.rl_delete_user)
        // The second tap shows the same dialog object again, so its text is read from d.
        assertTrue(text(d, R.id.tv_content).contains("确定撤销"))
        d.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已撤销协议，3s后将自动退出应用", toast())
        assertAppClosesIn3s(main, p)
    }

    /**
     * Records the type of every MRWallMsg posted on the default EventBus while registered.
     */
    class WallMsgs { val got = mutableListOf<Int>(); @Subscribe fun on(m: MRWallMsg) { got += m.type } }

    @Test
    fun mineThemeSwitchAndEntries() {
        val m = open(MineActivity::class.java)
        val msgs = WallMsgs()
        EventBus.getDefault().register(msgs)
        try {
            m.tap(R.id.iv_setting_theme)
            assertTrue(SPUtils.getInstance().getBoolean("isNight"))
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            m.tap(R.id.iv_setting_theme)
            assertFalse(SPUtils.getInstance().getBoolean("isNight"))
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
            // Turning night mode on posts 124 and turning it off posts 123.
            assertEquals(listOf(124, 123), msgs.got)
        } finally { EventBus.getDefault().unregister(msgs) }
        MmkvUtil.set("sdk_list_agreement", "data:text/html,sdk")
        MmkvUtil.set("detailed_list_agreement", "data:text/html,info")
        assertEquals(listOf(FeedbackActivityMR::class.java.name to null, OtherH5Activity::class.java.name to "data:text/html,sdk", OtherH5Activity::class.java.name to "data:text/html,info"),
            listOf(R.id.ly_feedback, R.id.ly_three_list, R.id.ly_user_info).map { m.tap(it); m.started().let { i -> i.component!!.className to i.getStringExtra("url") } })
    }

    @Test
    fun usageDialogAnimatesUntilClosed() {
        val c = Robolectric.buildActivity(UsageDialogActivity::class.java).setup()
        val anim = c.get().findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        // The animation is running with more than one frame while the screen is up, and it stops
        // once the screen is destroyed.
        assertTrue(anim.isRunning && anim.numberOfFrames > 1)
        c.destroy()
        assertFalse(anim.isRunning)
    }
}
