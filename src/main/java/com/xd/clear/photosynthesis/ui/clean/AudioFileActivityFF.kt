/*
 * Fetches the audio list from FileManager on a background thread, then shows it in a four-column
 * grid where the user can select up to ten items and delete them after confirming. startScan fills
 * audioFiles and, when done, calls loadData on the main thread, which creates mAdapter over that
 * list. The clear button, refreshCount and deleteAudio all read the selection from mAdapter's
 * data, so they only act once loadData has run. The scan subscription is kept in mdDisposable and
 * disposed both on back press and in onDestroy.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.ui.clean.adapter.FFAudioAdapter
import com.xd.clear.photosynthesis.ui.clean.bean.AudioBean
import com.xd.clear.photosynthesis.ui.clean.bean.FileManager
import com.xd.clear.photosynthesis.ui.clean.dialog.FFDeleteFileFinishDialog
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.utils.ToastUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.ui.helper.deleteFileDialog

class AudioFileActivityFF : MRBaseActivity() {
    var mAdapter: FFAudioAdapter? = null
    /**
     * Holds the scan subscription so leaving the screen can cancel a scan that is still running.
     */
    private var mdDisposable: Disposable? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_audio_file
    }

    override fun initData() {

    }

    /**
     * Replaced as a whole by the scan result on the io thread and only read again in loadData,
     * after the scan has completed.
     */
    private var audioFiles: MutableList<AudioBean> = mutableListOf()
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, true)
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_clear), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Null until loadData has run, so a tap during the scan shows the same "select a
                // file" toast as an empty selection.
                val filter = mAdapter?.data?.filter { it.isSelect }
                if (filter == null || filter.isEmpty()) {
                    ToastUtils.showShort("请选择文件哦")
                    return
                }
                // The filtered list is captured now, so confirming deletes exactly the items that
                // were selected when the button was tapped.
                deleteFileDialog(filter.size) { deleteAudio(filter) }
            }
        })
        startScan()
    }

    /**
     * An item is removed from the grid only if FileManager reports that its delete worked. Failed
     * items stay listed and selected. The finish dialog is shown after any non-empty request, even
     * a partly failed one. A null or empty list does nothing.
     */
    fun deleteAudio(audios: List<AudioBean>?) {
        if (!audios.isNullOrEmpty()) {
            for (audioBean in audios) {
                if (FileManager.getInstance(this@AudioFileActivityFF).deleteAudio(audioBean))
                    mAdapter?.data?.remove(audioBean)
            }
            mAdapter?.notifyDataSetChanged()
            refreshCount()
            FFDeleteFileFinishDialog(this@AudioFileActivityFF).show()
        }
    }

    override fun onBackPressed() {
        // Disposing first keeps doOnComplete from calling loadData on an activity that is closing.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mdDisposable?.dispose()
    }

    private fun loadData() {
        mAdapter = FFAudioAdapter(this)
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter!!.setEmptyView(R.layout.layout_empty_view)
        mAdapter!!.setNewInstance(audioFiles)
        // Taps toggle selection, with a cap. With 10 items selected, tapping an unselected one
        // shows the limit toast and changes nothing. Tapping a selected one still deselects it,
        // leaving 9.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val obj = adapter.data[position] as AudioBean
            if (mAdapter?.data?.filter { it.isSelect }?.size?.let { it >= 10 } == true && !obj.isSelect) {
                ToastUtils.showShort("一次最多删除10个文件")
                return@setOnItemClickListener
            }
            obj.isSelect = !obj.isSelect
            adapter.notifyItemChanged(position)
            refreshCount()
        }
        refreshCount()
    }

    private fun refreshCount() {
        val size = mAdapter?.data?.filter { it.isSelect }?.size
        // A null adapter or data list counts as zero selected.
        if (size != null && size > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择" + size + "个"

            findViewById<TextView>(R.id.tv_clear).setTextColor(this.resources.getColor(R.color.text_gray))
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择" + 0 + "个"

            findViewById<TextView>(R.id.tv_clear).setTextColor(this.resources.getColor(R.color.text_gray))
        }
    }

    private fun startScan() {
        // No items are ever emitted; the only work is assigning audioFiles, and the completion
        // signal alone starts the UI update.
        mdDisposable = Flowable.create(FlowableOnSubscribe<Int> { emitter ->
            audioFiles = FileManager.getInstance(this@AudioFileActivityFF).musics
            emitter.onComplete()
        }, BackpressureStrategy.ERROR)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnComplete {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                loadData()
            }?.subscribe()
    }
}
