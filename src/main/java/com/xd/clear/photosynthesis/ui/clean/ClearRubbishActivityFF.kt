/*
 * Runs a two-phase cleaning screen. First a timed scan ticks off five category rows while a size
 * counter climbs to the total held in FFAC's shared size. Then, when the button is tapped, a clear
 * phase slides each row off screen and opens FinishActivityFF. Both phases are
 * Observable.intervalRange timers observed on the main thread, and they share mdDisposable, so
 * back presses and onPause cancel whichever one is running. initView must compute sizeStep before
 * startTest uses it, and the clear phase can only start after the scan's completion has relabelled
 * the button.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.helper.FFAC
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.SizeUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.view.NumberAnimTextView
import java.util.Locale
import java.util.concurrent.TimeUnit

class ClearRubbishActivityFF : MRBaseActivity() {
    /**
     * Holds the running timer's subscription. startClear overwrites the scan's one, which has
     * already completed by then.
     */
    private var mdDisposable: Disposable? = null
    /**
     * Gates onBackPressed: while true, back presses are ignored. onPause resets it to false.
     */
    private var isStartLoadGG = false
    /**
     * One tenth of the shared size, rounded to two decimals. The scan's counter stages are
     * multiples of it.
     */
    private var sizeStep = 0.0
    /**
     * Holds the most recent row animation; each clear tick replaces it.
     */
    private var animator: ValueAnimator? = null

    // Slides one category row off screen per second, then opens the finish page.
    private fun startClear() {
        // Emits 0 through 5, the first at once and then one per second. Ticks 0 to 4 each slide
        // one row, and tick 5 matches no row, so the last slide gets its full second before
        // completion at about 5000 ms.
        mdDisposable = Observable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it) {
                    0L -> {
                        // Moving translationX from 0 to the screen width pushes the row fully off
                        // the right edge over 1000 ms, the same spacing as the ticks.
                        animator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_hclj), "translationX", 0f, SizeUtils.getScreenWidth(
                            this@ClearRubbishActivityFF
                        ).toFloat())
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    1L -> {
                        animator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_xzcl), "translationX", 0f, SizeUtils.getScreenWidth(
                            this@ClearRubbishActivityFF
                        ).toFloat())
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    2L -> {
                        animator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_gglj), "translationX", 0f, SizeUtils.getScreenWidth(
                            this@ClearRubbishActivityFF
                        ).toFloat())
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    3L -> {
                        animator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_wyazb), "translationX", 0f, SizeUtils.getScreenWidth(
                            this@ClearRubbishActivityFF
                        ).toFloat())
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    4L -> {
                        animator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_qtlj), "translationX", 0f, SizeUtils.getScreenWidth(
                            this@ClearRubbishActivityFF
                        ).toFloat())
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    else -> {}
                }
            }
            .doOnComplete {
                // Zeroes the shared total once every row has gone, so later readers of FFAC see
                // nothing left.
                FFAC.getInstance().size = 0.0
                toFinish()
            }
            .subscribe()
    }

    private fun toFinish() {
        // Passes from_statu 2 to the finish page. finish() keeps this screen out of the back
        // stack.
        startActivity(Intent(this, FinishActivityFF::class.java).putExtra("from_statu", 2))
        finish()
    }

    // Simulated scan: every other tick marks one row as done and raises the shown size.
    private fun startTest() {
        // Resets all five rows to the in-progress look before the timer starts.
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.VISIBLE
        // Ten ticks, 0 through 9, every 800 ms after an 800 ms delay. Odd ticks 1, 3, 5 and 7
        // complete rows 1 to 4, and completion after tick 9 completes row 5. Each 1600 ms count-up
        // spans two ticks, so it ends just as the next stage begins.
        mdDisposable = Observable.intervalRange(0, 10, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it) {
                    1L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                        // Example with a shared size of 12.34: sizeStep is 1.23, and the counter
                        // runs 0.00→1.23 (initView), 1.23→3.69, 3.69→7.38, 7.38→9.84 and
                        // 9.84→12.34.
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).setDuration(1600)
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
                            .setNumberString(sizeStep.toString(), (sizeStep * 3).toString())
                    }
                    3L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).setDuration(1600)
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
                            .setNumberString((sizeStep * 3).toString(), (sizeStep * 6).toString())
                    }
                    5L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).setDuration(1600)
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
                            .setNumberString((sizeStep * 6).toString(), (sizeStep * 8).toString())
                    }
                    7L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.GONE
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).setDuration(1600)
                        // The last stage ends on the exact shared size rather than a multiple of
                        // sizeStep, which absorbs the rounding in sizeStep.
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
                            .setNumberString((sizeStep * 8).toString(), FFAC.getInstance().size.toString())
                    }
                    else -> {}
                }
            }
            .doOnComplete {
                findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.GONE
                // Setting this label is what enables the clear branch in the tv_stop click
                // handler.
                findViewById<TextView>(R.id.tv_stop).text = "放心清理"
                findViewById<TextView>(R.id.tv_scan_finish1).text = "扫描完成"
                findViewById<TextView>(R.id.tv_scan_finish2).text = "扫描完成"
            }
            .subscribe()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clear_rubbish
    }

    override fun initData() {
    }


    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtil.set("isFirst",true)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)
        // Tapping the title bar takes the same path as the back key, which also disposes the
        // running timer.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_stop), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // What the button does depends on its current label. One label backs out, and the
                // label set by scan completion starts clearing. The clearing label matches neither
                // branch, so taps during the clear phase do nothing.
                if (findViewById<TextView>(R.id.tv_stop).text.toString() == "停止") {
                    onBackPressed()
                } else if (findViewById<TextView>(R.id.tv_stop).text.toString() == "放心清理") {
                    findViewById<TextView>(R.id.tv_stop).text = "清理中"
                    findViewById<TextView>(R.id.tv_scan_finish1).text = "清理中"
                    findViewById<TextView>(R.id.tv_scan_finish2).text = "清理中"
                    startClear()
                }
            }
        })
        sizeStep = String.format(Locale.US, "%.2f", FFAC.getInstance().size / 10).toDouble()
        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).setDuration(1600)
        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
            .setNumberString("0.00", sizeStep.toString())
        // Runs after sizeStep is set, because every scan stage derives from it.
        startTest()


    }

    override fun onBackPressed() {
        if (!isStartLoadGG) {
            // Disposing before leaving stops pending ticks from updating views or launching the
            // finish page after the screen is gone.
            mdDisposable?.dispose()
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground cancels the timer and finishes the activity, so neither the scan
        // nor the clear phase ever resumes. Returning means reopening the screen from scratch.
        mdDisposable?.dispose()
        isStartLoadGG = false
        this.finish()
    }



}
