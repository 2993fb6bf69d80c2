/*
 * Runs a scripted cooling sequence as a chain of CountDownTimers, where each timer is started from
 * the previous one's onFinish. If the stored last cooling time is under 30 minutes old, only an
 * animation plays for three seconds, and then the finish screen opens with type 0. Otherwise the
 * screen shows up to 24 icons of installed non-system apps. After two seconds it switches to a
 * 14-row step list that is ticked off one row per second. At the end it stores the current time,
 * sets result code 301 and opens the finish screen with type 1. cdTimer holds the most recently
 * started timer.
 */
package com.xd.clear.photosynthesis.ui.phonecool

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.view.NumberAnimTextView
import java.util.Date

class WCPhoneCoolingActivity : MRBaseActivity() {

    private var cdTimer: CountDownTimer? = null
    private var appIcons: MutableList<Drawable> = mutableListOf()
    private val mAdapter: WCAppListAdapter by lazy { WCAppListAdapter(this) }
    private var cpus: MutableList<WCPhoneCpuScanBean> = mutableListOf()
    private val mPhohoCpuAdapter: WCPhohoCpuAdapter by lazy { WCPhohoCpuAdapter(this) }


    override fun setLayoutId(): Int {
        return R.layout.activity_phone_cooling
    }

    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtil.set("isFirst", true)
        MmkvUtil.set("isFirst3", true)
        val rlCool = findViewById<RelativeLayout>(R.id.rl_cooling)
        StatusBarUtil.setPaddingSmart(this, rlCool)


        // Cooled within the last 30 minutes: only show the animation
        if (Date().time - MmkvUtil.getLong("start_cooling_time") < 30 * 60 * 1000) {

            findViewById<RelativeLayout>(R.id.al_scan).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lav_cooling).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_one).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_two).visibility = View.VISIBLE
            // Type 1 falls to the last branch of onFinish, so after three seconds the finish
            // screen opens with type 0 and this activity closes.
            startTimer(3000, 1)


        } else {
            findViewById<RelativeLayout>(R.id.al_scan).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.lav_cooling).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cooling_one).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cooling_two).visibility = View.GONE
            getAppList()
        }


    }

    private fun getAppList() {
        findViewById<TextView>(R.id.tv_scan_tip).text = "正在扫描中"
        val rvApp = findViewById<RecyclerView>(R.id.ry_app)
        rvApp.adapter = mAdapter;
        mAdapter.setNewInstance(appIcons)


        // Flag 0 requests basic package info only. Apps whose FLAG_SYSTEM bit is set are skipped
        // below.
        val packages = packageManager.getInstalledPackages(0)
        for (i in packages.indices) {
            val packageInfo = packages[i]
            val appInfo = packageInfo.applicationInfo
            if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                continue
            }
            var icon: Drawable = appInfo.loadIcon(packageManager)
            // The loop breaks at the first qualifying app after 24 icons are collected, so at most
            // 24 are shown.
            if (appIcons.size != 24) {
                appIcons.add(icon)
                mAdapter.notifyDataSetChanged()
            } else {
                break
            }

        }

        findViewById<TextView>(R.id.tv_scan_tip).text = "正在清理运行程序"
        findViewById<NumberAnimTextView>(R.id.tV_scan_progress).text = "20%"
        // The type 3 timer calls scanProces when it finishes, which moves the screen to the step
        // list.
        startTimer(2000, 3)

    }


    /**
     * Replaces the app list with the step list and queues 14 rows, with only the first marked
     * complete. The 14-second type 2 timer then completes the rest.
     */
    private fun scanProces() {
        findViewById<TextView>(R.id.tv_scan_tip).text = "手机CPU硬件降温"

        findViewById<RecyclerView>(R.id.ry_app).visibility = View.GONE
        findViewById<RecyclerView>(R.id.ry_phone_cpu).visibility = View.VISIBLE
        cpus.add(WCPhoneCpuScanBean("正在初始化手机内存控制程序", true))
        cpus.add(WCPhoneCpuScanBean("正在进行手机内存检测", false))
        cpus.add(WCPhoneCpuScanBean("The program began to work", false))
        cpus.add(WCPhoneCpuScanBean("phone menory performance test", false))
        cpus.add(WCPhoneCpuScanBean("Memory framents are finishing", false))
        cpus.add(WCPhoneCpuScanBean("Adjusting performance", false))
        cpus.add(WCPhoneCpuScanBean("Re acquisition memory data", false))
        cpus.add(WCPhoneCpuScanBean("正在初始化显示芯片散热程序", false))
        cpus.add(WCPhoneCpuScanBean("正在进行显示芯片检测", false))
        cpus.add(WCPhoneCpuScanBean("Display chip proofreading", false))
        cpus.add(WCPhoneCpuScanBean("Display chip performance test", false))
        cpus.add(WCPhoneCpuScanBean("Test are intelligent", false))
        cpus.add(WCPhoneCpuScanBean("The intelligent control", false))
        cpus.add(WCPhoneCpuScanBean("Re read the display chip data", false))

        val phoneCpuRV = findViewById<RecyclerView>(R.id.ry_phone_cpu)
        phoneCpuRV.adapter = mPhohoCpuAdapter;
        mPhohoCpuAdapter.setNewInstance(cpus)
        startTimer(14000, 2)

    }

    /**
     * type selects the outcome. Type 3 moves to the step list, and type 2 animates that list and
     * ends on the type 1 finish screen. Any other value opens the finish screen with type 0. Only
     * type 2 uses the one-second ticks.
     */
    private fun startTimer(time: Long, type: Int) {
        // This is local to each timer, so every call starts from 30. It only rises on type 2 ticks
        // past row 6.
        var progress = 30
        cdTimer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                // The timer is cancelled only at destroy, so it can fire while the activity is
                // closing; skip navigation then.
                if (isFinishing) {
                    return
                }
                if (type == 3) {
                    scanProces()
                } else if (type == 2) {
                    // Saving this time makes any reopen within the next 30 minutes take the
                    // animation-only path in initView.
                    MmkvUtil.set("start_cooling_time", System.currentTimeMillis())
                    setResult(301, Intent())
                    startActivity(
                        Intent(
                            this@WCPhoneCoolingActivity,
                            WCPhoneColingFinshActivity::class.java
                        ).putExtra("type", 1)
                    )
                    finish()
                } else if (type != 2) {
                    startActivity(
                        Intent(
                            this@WCPhoneCoolingActivity,
                            WCPhoneColingFinshActivity::class.java
                        ).putExtra("type", 0)
                    )
                    finish()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (type == 2) {
                    // p is the number of whole seconds elapsed. For example, with 9500 ms left,
                    // 9500/1000 = 9 and p = 5, so row 5 is marked complete.
                    val p = 14 - (millisUntilFinished / 1000).toInt()
                    // A tick with under one second left gives p = 14, which is past the last index
                    // 13, so it is skipped.
                    if (p < 14) {
                        cpus[p].isComplate = true
                        mPhohoCpuAdapter.notifyItemChanged(p)
                        findViewById<RecyclerView>(R.id.ry_phone_cpu).smoothScrollToPosition(p)
                        // Rows 3 and 6 set fixed values of 25% and 30%. Each later row adds 10, so
                        // rows 7 to 13 show 40% up to 100% when every tick arrives.
                        if (p == 3) {
                            findViewById<NumberAnimTextView>(R.id.tV_scan_progress).setText("25%")
                        } else if (p == 6) {
                            findViewById<NumberAnimTextView>(R.id.tV_scan_progress).setText("30%")
                        } else if (p > 6) {
                            progress += 10
                            findViewById<NumberAnimTextView>(R.id.tV_scan_progress).setText(
                                "${progress}%"
                            )
                        }
                    }

                }
            }

        }.start()
    }

    // Back is disabled while cooling runs
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the timer in cdTimer can still be running, because each earlier timer in the chain
        // had already finished when the next one was started.
        cdTimer?.cancel()
    }

    override fun initData() {
    }
}
