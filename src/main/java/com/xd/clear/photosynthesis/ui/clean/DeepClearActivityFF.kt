/*
 * Shows how much of the internal data partition is used and runs a timed three-step scan display
 * before unlocking three entries for installer packages, video and photo files, and audio files.
 * initView reads the storage figures, disables the three rows and starts the scan. An RxJava
 * Flowable sleeps on an io thread and emits step numbers, which the main thread uses to mark each
 * row done. On completion the rows are re-enabled and their click handlers are attached. The
 * shared Disposable is released on back press and on destroy so a pending scan stops touching
 * views.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.helper.loadGGDialog
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat

class DeepClearActivityFF : MRBaseActivity() {

    /**
     * Subscription of the running scan; assigned in startTest and disposed in both onBackPressed
     * and onDestroy.
     */
    private var mdDisposable: Disposable? = null
    private val rl_waste by lazy { findViewById<RelativeLayout>(R.id.rl_waste) }
    private val tv_stop by lazy { findViewById<TextView>(R.id.tv_stop) }
    private val ll_azb by lazy { findViewById<LinearLayout>(R.id.ll_azb) }
    private val ll_sptp by lazy { findViewById<LinearLayout>(R.id.ll_sptp) }
    private val ll_ypwj by lazy { findViewById<LinearLayout>(R.id.ll_ypwj) }
    private val tv_opt_score by lazy { findViewById<TextView>(R.id.tv_opt_score) }
    private val tv_av_tot_memory by lazy { findViewById<TextView>(R.id.tv_av_tot_memory) }
    private val tv_scan_state by lazy { findViewById<TextView>(R.id.tv_scan_state) }
    private val tv_progress_name_1 by lazy { findViewById<TextView>(R.id.tv_progress_name_1) }
    private val iv_progress_complate_1 by lazy { findViewById<ImageView>(R.id.iv_progress_complate_1) }
    private val progressbar_1 by lazy { findViewById<ProgressBar>(R.id.progressbar_1) }
    private val iv_next_1 by lazy { findViewById<ImageView>(R.id.iv_next_1) }
    private val tv_progress_name_2 by lazy { findViewById<TextView>(R.id.tv_progress_name_2) }
    private val iv_progress_complate_2 by lazy { findViewById<ImageView>(R.id.iv_progress_complate_2) }
    private val progressbar_2 by lazy { findViewById<ProgressBar>(R.id.progressbar_2) }
    private val iv_next_2 by lazy { findViewById<ImageView>(R.id.iv_next_2) }
    private val tv_progress_name_3 by lazy { findViewById<TextView>(R.id.tv_progress_name_3) }
    private val iv_progress_complate_3 by lazy { findViewById<ImageView>(R.id.iv_progress_complate_3) }
    private val progressbar_3 by lazy { findViewById<ProgressBar>(R.id.progressbar_3) }
    private val iv_next_3 by lazy { findViewById<ImageView>(R.id.iv_next_3) }

    override fun initView(savedInstanceState: Bundle?) {
        // Writes true under the key "isFirst" every time this screen is opened.
        MmkvUtil.set("isFirst", true)
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, false)
        // Both the header and the stop text leave through onBackPressed, so the scan subscription
        // is disposed either way.
        RxUtils.doubleClick(rl_waste, object : RxUtils.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }

        })
        RxUtils.doubleClick(tv_stop, object : RxUtils.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }

        })
        // The rows stay disabled until the scan completes, and their click handlers are only
        // attached then, in setClickLisner.
        ll_azb.isEnabled =false
        ll_sptp.isEnabled =false
        ll_ypwj.isEnabled =false
        val totalBytes = getTotalInternalMemorySize().toFloat()
        val bytesPerGib = 1024f*1024f*1024f
        // Used bytes converted to GiB by dividing by 1024^3, e.g. 64 GiB total with 16 GiB free
        // gives 48.0.
        val usedGib = (getTotalInternalMemorySize()-getAvailableInternalMemorySize())*1.0f/(bytesPerGib)
        // Each helper call makes a fresh StatFs query, and toInt truncates the percentage, e.g.
        // 48/64 = 0.75 gives "75".
        tv_opt_score.text = ((getTotalInternalMemorySize() - getAvailableInternalMemorySize())*1.0f/ getTotalInternalMemorySize()*1.0f*100).toInt().toString()
        // The "#.0" pattern prints one decimal and no leading zero below 1, so 0.5 becomes ".5"
        // and 48 becomes "48.0".
        tv_av_tot_memory.text = "已用/共：${DecimalFormat("#.0").format(usedGib)}GB/${DecimalFormat("#.0").format(totalBytes/bytesPerGib)}GB"

        startTest()
    }


    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_deep_clear_lf
    }

    /**
     * Free bytes on the data partition are computed as available blocks times block size, both
     * widened to Long before multiplying so large partitions do not overflow Int.
     */
    fun getAvailableInternalMemorySize(): Long {
        val path: File = Environment.getDataDirectory()
        val statFs = StatFs(path.getPath())
        val blockSize: Long = statFs.getBlockSize().toLong()
        val availableBlocks: Long = statFs.getAvailableBlocks().toLong()
        return availableBlocks * blockSize
    }

    /**
     * 获取Rom总容量
     */
    fun getTotalInternalMemorySize(): Long {
        // Same partition as getAvailableInternalMemorySize; capacity is total blocks times block
        // size.
        val path: File = Environment.getDataDirectory()
        val statFs = StatFs(path.path)
        val blockSize: Long = statFs.blockSize.toLong()
        val totalBlockCount: Long = statFs.blockCount.toLong()
        return totalBlockCount * blockSize
    }

    /**
     * Called only from the scan's completion, so the three rows never get listeners while the scan
     * is running; loadGGDialog is invoked first with an empty block.
     */
    private fun setClickLisner() {
        loadGGDialog {
        }
        RxUtils.doubleClick(ll_azb, object : RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@DeepClearActivityFF,InstallPkgActivityFF::class.java))
            }

        })
        RxUtils.doubleClick(ll_sptp, object : RxUtils.OnEvent{
            override fun onEventClick() {
                // The extra "file_type" with value 1 is passed to VideoPhotoActivityFF.
                startActivity(Intent(this@DeepClearActivityFF,VideoPhotoActivityFF::class.java).putExtra("file_type",1))

            }

        })
        RxUtils.doubleClick(ll_ypwj, object : RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@DeepClearActivityFF,AudioFileActivityFF::class.java))

            }

        })
    }


    // Simulated scan: emits the finished step numbers one by one with delays
    private fun startTest() {
        // The emitter runs on an io thread, so the sleeps do not block the UI. Steps 1, 2 and 3
        // arrive about 1 s, 2 s and 3 s after start, and completion follows about 50 ms later.
        // Exceptions from sleep, including interruption, are caught and emission continues.
        mdDisposable = Flowable.create<Int>({
            // No branch in doOnNext matches 0, so this first value changes nothing on screen.
            it.onNext(0)
            try {
                Thread.sleep(1000)
            }catch (e: Exception){

            }
            it.onNext(1)

            try {
                Thread.sleep(1000)
            }catch (e: Exception){

            }
            it.onNext(2)
            try {
                Thread.sleep(1000)
            }catch (e: Exception){

            }
            it.onNext(3)
            try {
                Thread.sleep(50)
            }catch (e: Exception){

            }
            it.onComplete()
        }, BackpressureStrategy.ERROR).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Value n marks row n finished: its label reads done, the check icon shows, and
                // the spinner and arrow are hidden.
                when (it) {
                    1 -> {
                        tv_progress_name_1.text = "扫描完成"
                        iv_progress_complate_1.visibility = View.VISIBLE
                        progressbar_1.visibility = View.GONE
                        iv_next_1.visibility = View.GONE
                    }
                    2 -> {
                        tv_progress_name_2.text = "扫描完成"
                        iv_progress_complate_2.visibility = View.VISIBLE
                        progressbar_2.visibility = View.GONE
                        iv_next_2.visibility = View.GONE
                    }
                    3 -> {
                        tv_progress_name_3.text = "扫描完成"
                        iv_progress_complate_3.visibility = View.VISIBLE
                        progressbar_3.visibility = View.GONE
                        iv_next_3.visibility = View.GONE
                    }
                }
            }.doOnComplete {
                // At the end the check icons are hidden again and the arrows shown, so every row
                // now looks like a navigable entry.
                tv_scan_state.text = "扫描完成"
                tv_stop.visibility =View.GONE
                iv_progress_complate_1.visibility = View.GONE
                iv_progress_complate_2.visibility = View.GONE
                iv_progress_complate_3.visibility = View.GONE
                iv_next_1.visibility = View.VISIBLE
                iv_next_2.visibility = View.VISIBLE
                iv_next_3.visibility = View.VISIBLE
                ll_azb.isEnabled =true
                ll_sptp.isEnabled =true
                ll_ypwj.isEnabled =true
                setClickLisner()
            }.subscribe()

    }

    override fun onBackPressed() {
        // Disposed before super so a scan still in progress cannot update views of a finishing
        // activity.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers exits that bypass onBackPressed; disposing an already disposed subscription has
        // no effect.
        mdDisposable?.dispose()
    }

}
