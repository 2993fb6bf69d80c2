/*
 * Runs a four-second speed-up screen. initView picks a random speedup value, starts a 0-to-100
 * percent counting animation and launches a timer. When the timer completes, it hides the stop
 * button, lowers the shared FFAC speed by speedup, stores the current time under "speed_time" and
 * opens FinishActivityFF. Back presses and pausing dispose the timer, so that completion step is
 * skipped.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.helper.FFAC
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.view.NumberAnimTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlin.random.Random
import java.util.concurrent.TimeUnit

class PhoneSpeedActivityFF : MRBaseActivity() {

    private var isStartLoadGG = false
    private var mdDisposable: Disposable? = null

    private var speedup = 0
    private fun startTest() {
        // intervalRange(0, 4, 1, 1) emits 0 through 3, the first after one second and then one per
        // second, so completion comes about four seconds after the call, matching the 4000 ms
        // animation.
        mdDisposable = Observable.intervalRange(0, 4, 1, 1,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(object :
            Consumer<Long?> {
            override fun accept(tick: Long?) {
                // nothing to do on each tick
            }
        }).doOnComplete(object : Action
        {
            override fun run() {
                val textView = findViewById<TextView>(R.id.tv_stop)
                textView.setVisibility(View.GONE)
                // With speed 80 and speedup 5 the stored speed becomes 75; the value is not
                // clamped.
                FFAC.getInstance().speed = FFAC.getInstance().speed - speedup
                MmkvUtil.set("speed_time", System.currentTimeMillis())
                toFinish()
            }


        }).subscribe()
    }

    private fun toFinish() {
        startActivity(
            Intent(
                this@PhoneSpeedActivityFF,
                FinishActivityFF::class.java
            ).putExtra("from_statu", 3)
        )
        isStartLoadGG = false
        finish()
    }

    override fun initData() {}
    override fun setLayoutId(): Int {
        return R.layout.activity_phone_speed
    }

    override fun initView(savedInstanceState: Bundle?) {

        MmkvUtil.set("isFirst", true)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_stop), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        // nextInt(9) returns 0 to 8, so speedup falls between 3 and 11.
        speedup = (3 + Random.Default.nextInt(9))
        findViewById<NumberAnimTextView>(R.id.tv_speedup).setDuration(4000)
        findViewById<NumberAnimTextView>(R.id.tv_speedup).setNumberString("0","100")
        findViewById<NumberAnimTextView>(R.id.tv_speedup).setPostfixString("%")
        startTest()

    }

    /**
     * Back is handled only while isStartLoadGG is false; disposing first keeps the timer from
     * opening the finish screen after this one closes.
     */
    override fun onBackPressed() {
        if (!isStartLoadGG) {
            if (mdDisposable != null) {
                mdDisposable!!.dispose()
            }
            super.onBackPressed()
        }
    }

    /**
     * Any pause, including the one caused by starting FinishActivityFF, disposes the timer and
     * finishes this screen, so a run is never resumed partway.
     */
    override fun onPause() {
        super.onPause()
        if (mdDisposable != null) {
            mdDisposable!!.dispose()
        }
        isStartLoadGG = false
        finish()
    }

}
