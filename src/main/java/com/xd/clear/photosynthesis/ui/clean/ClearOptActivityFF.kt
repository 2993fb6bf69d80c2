/*
 * Runs a six-second staged optimization screen: a one-second timer marks three progress rows
 * complete in turn, bumping a persisted score each time, then opens FinishActivityFF and closes
 * itself. initView chooses the starting score before startTest begins the timer. A run finished
 * within the last ten minutes reuses the saved score and freezes it. Otherwise a new random score
 * is drawn. onPause cancels the timer and finishes, so leaving the screen abandons the run.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.view.NumberAnimTextView

import java.util.concurrent.TimeUnit

import kotlin.random.Random

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Observable

import io.reactivex.disposables.Disposable

class ClearOptActivityFF:MRBaseActivity(){
 /**
  * Displayed score, also written under clear_opt_score so a later visit can reuse it.
  */
 private var score = 0
    private var isStartLoadGG = false

    /**
     * True when initView reused a recent score; changeScore then leaves the score unchanged.
     */
    private var isChangeScore = false

    /**
     * Timer subscription, kept so onPause and onBackPressed can cancel it.
     */
    private var mdDisposable: Disposable? = null

    /**
     * Adds 3 to 9, since nextInt(7) yields 0..6, and saves the result. It runs three times per
     * fresh run, so a start of 70 ends between 79 and 97.
     */
    private fun changeScore(){
        if (!isChangeScore){
            score += Random.nextInt(7)+3
            MmkvUtil.set("clear_opt_score",score)
            findViewById<NumberAnimTextView>(R.id.tv_opt_score).text = "$score"
        }


    }

    private fun startTest(){
        findViewById<TextView>(R.id.tv_progress_name_1).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_2).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_3).text = "优化中"
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
         // Emits 0 through 5, the first after one second and then one per second. Value 1 arrives
         // at about 2 s, value 3 at about 4 s, and completion follows value 5 at about 6 s.
         mdDisposable =   Observable.intervalRange(0, 6, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when(it){
                    1L ->{
                        findViewById<TextView>(R.id.tv_progress_name_1).text = "优化完成"
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                        changeScore()
                    }
                    3L ->{
                        findViewById<TextView>(R.id.tv_progress_name_2).text = "优化完成"
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                        changeScore()
                    }
                }
            }
            .doOnComplete{
                findViewById<TextView>(R.id.tv_progress_name_3).text = "优化完成"
                findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                changeScore()
                // Stamps completion time, which initView compares against to decide whether to
                // reuse the score.
                MmkvUtil.set("clear_opt_time",System.currentTimeMillis())
                findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                toFinish()
            }
            .subscribe()
    }

    private fun toFinish(){
        startActivity(Intent(this, FinishActivityFF::class.java).putExtra("from_statu",1))
        isStartLoadGG = false
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Disposing here stops doOnComplete, so an interrupted run never stamps clear_opt_time.
        // Scores already saved by changeScore stay stored.
        if (mdDisposable != null){
            mdDisposable!!.dispose()
        }
        isStartLoadGG = false
        finish()
    }
    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtil.set("isFirst",true)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)

        // Both the header and the stop button go through onBackPressed and share its guard.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste),object: RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_stop),object: RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        // Example: a run finished 5 minutes ago gives 300000 ms, which is at most 600000, so the
        // saved score is reused.
        if (System.currentTimeMillis() - MmkvUtil.getLong("clear_opt_time") <= 10*60*1000L){//已经执行过扫描时间间隔10分钟
            score = MmkvUtil.getInt("clear_opt_score")
            isChangeScore = true
        }else{
            // nextInt(15) gives 0..14, so a fresh score falls in 65..79.
            score = Random.nextInt(15)+65
            MmkvUtil.set("clear_opt_score",score)
            isChangeScore = false
        }
        findViewById<NumberAnimTextView>(R.id.tv_opt_score).duration = 1500
        // Animates the number from 1 up to the score over the 1500 ms set above.
        findViewById<NumberAnimTextView>(R.id.tv_opt_score).setNumberString("1","$score")

        startTest()

    }

    override fun onBackPressed() {
        if (!isStartLoadGG){
            // Cancels the timer first so no callback touches views after the activity closes.
            mdDisposable?.dispose()
            super.onBackPressed()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clear_opt
    }

    override fun initData() {
    }
}
