/*
 * Hosts a five-tab bottom bar that switches fragments inside one container, and runs a timed
 * automatic clean. Each tab's click handler resets every tab's look, hides all the fragments
 * created so far, then either adds its own fragment on the first visit or shows it again, all in
 * one transaction. On each AutoCleanData event posted on EventBus, a repeating timer starts. Once
 * the event's time has passed and the stored switch is on, the timer fills three item lists,
 * deletes the APK files, saves the three size totals and opens AutomaticCleanActivity. The
 * registration made in initView is undone in onDestroy, which also stops the timer.
 */
package com.xd.clear.photosynthesis.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.ui.clean.AutomaticCleanActivity
import com.xd.clear.photosynthesis.ui.clean.bean.AutoCleanData
import com.xd.clear.photosynthesis.ui.clean.bean.CustomItemData
import com.xd.clear.photosynthesis.ui.clean.bean.FileBean
import com.xd.clear.photosynthesis.ui.clean.utils.AppListUtils
import com.xd.clear.photosynthesis.ui.clean.utils.CleanNumberSaveLocalUtils
import com.xd.clear.photosynthesis.ui.clean.bean.FileManager
import com.xd.clear.photosynthesis.ui.home.HomeFragmentFF
import com.xd.clear.photosynthesis.ui.home.LoseWeightFragmentFF
import com.xd.clear.photosynthesis.ui.mulcall.MulCallFragment
import com.xd.clear.photosynthesis.ui.phonecool.WCPhoneCoolingFragment
import com.xd.clear.photosynthesis.ui.richeng.ScheduleFragmentMR
import com.xd.clear.photosynthesis.utils.MmkvUtil

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivityMR : MRBaseActivity() {

    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always count as more than 2000 ms after it.
     */
    private var firstTime: Long = 0

    var isbz: Boolean = false

    /**
     * 首页
     */
    var homeFragment: HomeFragmentFF? = null

    /**
     * Fragment for the second tab, created on its first click and reused after that, like the
     * other tab fields.
     */
    var loseWeightFragment: LoseWeightFragmentFF? = null

    /**
     * 降温
     */
    var phoneCoolingFragment: WCPhoneCoolingFragment? = null

    /**
     * 多次呼叫
     */
    var mulCallFragment: MulCallFragment? = null

    /**
     * 日程界面
     */
    var scheduleFragmentMR: ScheduleFragmentMR? = null


    /**
     * autoClean fills these three lists and getNumber sums the size of each item in them.
     */
    private var mSystemList: MutableList<CustomItemData> = mutableListOf() //系统垃圾
    private var apkFilesList: MutableList<CustomItemData> = mutableListOf() //文件垃圾
    private var mMemoryAccelerationList: MutableList<CustomItemData> = mutableListOf() //内存加速

    /**
     * Each handler calls updateDefault before it sets its own icon and colour, so that the reset
     * does not undo the highlight. It calls hideFragment before add or show, so only the chosen
     * fragment stays visible.
     */
    override fun initData() {
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            updateDefault()
            val ft = supportFragmentManager.beginTransaction()
            hideFragment(ft)
            if (homeFragment == null) {
                homeFragment = HomeFragmentFF()
                // The field keeps the new instance, so later clicks show it instead of adding a
                // second copy.
                ft.add(R.id.fl_frame, homeFragment!!)
            } else {
                ft.show(homeFragment!!)
            }
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.native_robot)
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.bottomTextSelect))
            // The hide, add or show steps only take effect when this single commit runs.
            ft.commit()
        }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            updateDefault()
            val ft = supportFragmentManager.beginTransaction()
            hideFragment(ft)
            if (loseWeightFragment == null) {
                loseWeightFragment = LoseWeightFragmentFF()
                ft.add(R.id.fl_frame, loseWeightFragment!!)
            } else {
                ft.show(loseWeightFragment!!)
            }
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.native_alarm_selected)
            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.bottomTextSelect))
            ft.commit()
        }

        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            updateDefault()
            val ft = supportFragmentManager.beginTransaction()
            hideFragment(ft)
            if (phoneCoolingFragment == null) {
                phoneCoolingFragment = WCPhoneCoolingFragment()
                ft.add(R.id.fl_frame, phoneCoolingFragment!!)
            } else {
                ft.show(phoneCoolingFragment!!)
            }
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.native_class_selected)
            findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.bottomTextSelect))
            ft.commit()
        }

        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            updateDefault()
            val ft = supportFragmentManager.beginTransaction()
            hideFragment(ft)
            if (mulCallFragment == null) {
                mulCallFragment = MulCallFragment()
                ft.add(R.id.fl_frame, mulCallFragment!!)
            } else {
                ft.show(mulCallFragment!!)
            }
            findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.native_buluo_selected)
            findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.bottomTextSelect))
            ft.commit()
        }

        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener {
            updateDefault()
            val ft = supportFragmentManager.beginTransaction()
            hideFragment(ft)
            if (scheduleFragmentMR == null) {
                scheduleFragmentMR = ScheduleFragmentMR()
                ft.add(R.id.fl_frame, scheduleFragmentMR!!)
            } else {
                ft.show(scheduleFragmentMR!!)
            }
            findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.native_mine_selected)
            findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.bottomTextSelect))
            ft.commit()
        }
    }

    /**
     * This registration is paired with the unregister call in onDestroy.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // After a recreation the fragment manager has brought the tabs' fragments back: track
        // those instead of adding a second home.
        for (fragment in supportFragmentManager.fragments) {
            when (fragment) {
                is HomeFragmentFF -> homeFragment = fragment
                is LoseWeightFragmentFF -> loseWeightFragment = fragment
                is WCPhoneCoolingFragment -> phoneCoolingFragment = fragment
                is MulCallFragment -> mulCallFragment = fragment
                is ScheduleFragmentMR -> scheduleFragmentMR = fragment
            }
        }
        // On a fresh start there are no fragments yet, so the home tab is created. After a
        // recreation a restored home fragment is kept.
        if (homeFragment == null) {
            setDefaultFragment()
        }
    }

    /**
     * If two presses come within 2000 ms the activity finishes. For example, a press at t shows
     * the toast and stores t. A press at t+1500 finishes the activity. A press at t+2500 instead
     * shows the toast again and stores the new time.
     */
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main_mr
    }


    /**
     * Puts all five labels and icons back to their unselected state. Every caller then highlights
     * exactly one tab.
     */
    private fun updateDefault() {
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.bottomTextDefault))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.bottomTextDefault))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.bottomTextDefault))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.bottomTextDefault))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.bottomTextDefault))

        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.native_home)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.native_fish)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.native_class)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.native_buluo)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.native_like)
    }

    /**
     * Called only from initView when no home fragment exists. It gives tab one the same highlight
     * that its click handler does.
     */
    private fun setDefaultFragment() {
        homeFragment = HomeFragmentFF()
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.native_robot)
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.bottomTextSelect))
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_frame, homeFragment!!).commit()
    }

    /**
     * Fragments that were never created stay null and are skipped, so the transaction only hides
     * added ones.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (loseWeightFragment != null) {
            transaction.hide(loseWeightFragment!!)
        }
        if (phoneCoolingFragment != null) {
            transaction.hide(phoneCoolingFragment!!)
        }
        if (mulCallFragment != null) {
            transaction.hide(mulCallFragment!!)
        }
        if (scheduleFragmentMR != null) {
            transaction.hide(scheduleFragmentMR!!)
        }
    }

    /**
     * Cancelling the timer stops further minute ticks from calling autoClean once the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        timer?.cancel()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * A null or empty list skips deletion, but the totals are still saved and the next screen
     * still starts. The totals come from the lists as they are at call time, so autoClean fills
     * all three lists before calling this.
     */
    private fun deleteApkOrLargeFile(files: List<CustomItemData>?) {
        if (!files.isNullOrEmpty()) {
            for (data in files) {
                FileManager.getInstance(this).deleteFiles(data.path)
            }
        }
        CleanNumberSaveLocalUtils.saveLocalInfo(getNumber(1).toDouble(), getNumber(2).toDouble(), getNumber(3).toDouble())
        startActivity(Intent(this, AutomaticCleanActivity::class.java))
    }


    /**
     * The currently running repeating timer. startTimer replaces it, and both the task and
     * onDestroy cancel it.
     */
    var timer: Timer? = null

    /**
     * Runs on the main thread. Each event cancels any earlier timer and starts a fresh one with
     * the new time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoCleanData) {
        startTimer(event.timeMills)
    }

    /**
     * When called from startTimer, this runs on the timer's own thread. It takes 11 random apps,
     * every file FileManager returns for type 1, and 7 random apps, in that order, then hands the
     * APK list to deleteApkOrLargeFile.
     */
    fun autoClean() {
        mSystemList = AppListUtils.getRandomApp(this, 11).toMutableList()

        val apkFiles: List<FileBean> =
            FileManager.getInstance(this).getFilesByType(1)
        // Like the other two lists, the APK list holds only this run's files.
        apkFilesList = mutableListOf()
        for (file in apkFiles) {
            apkFilesList.add(
                CustomItemData(
                    file.name, file.path, file.size, true, file.drawable, 1
                )
            )
        }

        mMemoryAccelerationList = AppListUtils.getRandomApp(this, 7).toMutableList()
        deleteApkOrLargeFile(apkFilesList)
    }

    /**
     * A type of 1, 2 or 3 returns one list's total, and any other value, including the default 0,
     * returns the sum. For example, totals of 100, 200 and 300 give 200 for type 2 and 600 for
     * type 0. Lists after the requested one are not summed.
     */
    fun getNumber(type: Int = 0): Long {
        val systemTotal = getListNumber(mSystemList)
        if (type == 1) return systemTotal
        val apkTotal = getListNumber(apkFilesList)
        if (type == 2) return apkTotal
        val memoryTotal = getListNumber(mMemoryAccelerationList)
        if (type == 3) return memoryTotal
        return (systemTotal + apkTotal + memoryTotal)
    }

    /**
     * An empty list gives 0. The sum is a plain Long addition with no overflow check.
     */
    fun getListNumber(items: List<CustomItemData>): Long {
        var total: Long = 0
        for (bean in items) {
            total += bean.size
        }
        return total
    }

    /**
     * The timer fires at once with a delay of 0, then every 60000 ms. Because the current time is
     * divided by 1000, timeMills is compared as a count of seconds. With timeMills T, ticks at or
     * before second T do nothing. The first tick after T on which the autoCleanIsOpen flag is true
     * cleans once and stops the timer. While the flag is false, the timer keeps ticking every
     * minute.
     */
    private fun startTimer(timeMills: Long) {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        // The task holds this local reference, so it always cancels the timer that runs it, even
        // after the field has moved to a newer one.
        val ownTimer = Timer()
        timer = ownTimer
        ownTimer.schedule(object : TimerTask() {
            override fun run() {
                if (System.currentTimeMillis() / 1000 > timeMills && MmkvUtil.getBoolean("autoCleanIsOpen")) {
                    autoClean()
                    // Only this task's own timer: a newer event may have replaced the field.
                    ownTimer.cancel()
                    if (timer === ownTimer) timer = null
                }
            }
        }, 0, 1000 * 60)
    }

}
