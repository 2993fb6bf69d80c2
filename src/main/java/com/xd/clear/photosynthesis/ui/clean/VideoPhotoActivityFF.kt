/*
 * Shows a four-column grid of videos, photos or both, chosen by the file_type extra, and lets the
 * user select up to ten at a time and delete them. initView reads the type, sets the title, wires
 * the clicks and calls startScan. The scan fills videoPhotos off the main thread, and its
 * completion calls loadData, which builds the adapter over that same list. Selection is held only
 * in each VideoPhoto's isSelect flag, so refreshCount and the clear click both recount it from the
 * adapter data. mAdapter stays null until the scan completes.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.ui.clean.adapter.FFVideoPhotoAdapter
import com.xd.clear.photosynthesis.ui.clean.bean.FileManager
import com.xd.clear.photosynthesis.ui.clean.bean.VideoPhoto
import com.xd.clear.photosynthesis.ui.clean.dialog.FFDeleteFileFinishDialog
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.utils.ToastUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class VideoPhotoActivityFF : MRBaseActivity() {
    /**
     * Internal so VideoPhotoClearClick can read the selection. While it is null, a clear click
     * finds nothing selected and only shows a toast.
     */
    internal var mAdapter: FFVideoPhotoAdapter? = null
    /**
     * Kept so onBackPressed and onDestroy can cancel a running scan before its completion touches
     * the views.
     */
    private var mdDisposable: Disposable? = null
    private var videoPhotos: MutableList<VideoPhoto> = mutableListOf()
    private var fileType: Int? = null

    /**
     * An item leaves the grid only when FileManager reports its deletion succeeded, so a failed
     * item stays in place with its flag still set. A null or empty list does nothing and shows no
     * dialog. Otherwise the finish dialog appears after the loop, however many deletions
     * succeeded.
     */
    internal fun deleteVideoPhoto(list: List<VideoPhoto>?) {
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                if (FileManager.getInstance(this).deleteVideoPhoto(item)) {
                    mAdapter?.data?.remove(item)

                }
            }
            // Uses a full refresh because the removed items can sit at scattered positions.
            mAdapter?.notifyDataSetChanged()
            refreshCount()
            FFDeleteFileFinishDialog(this).show()
        }

    }

    private fun loadData() {
        mAdapter = FFVideoPhotoAdapter(this)
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // Shown when the scan found nothing, which is always the case for a fileType outside 1 to
        // 3.
        mAdapter!!.setEmptyView(R.layout.layout_empty_view)
        mAdapter!!.setNewInstance(videoPhotos)
        mAdapter!!.setOnItemClickListener { adapter, view, position ->

            val item = adapter.data[position] as VideoPhoto
            // The count is taken again on every click. With ten already selected, tapping an
            // unselected item only shows the toast. Tapping a selected one still clears it, which
            // drops the count to nine.
            val selectCount = mAdapter?.data?.filter { it.isSelect }?.size
            // at most 10 files can be selected for one deletion
            if (selectCount != null && selectCount >= 10 && !item.isSelect) {
                ToastUtils.showShort("一次最多删除10个文件")
            } else {
                item.isSelect = !item.isSelect
                adapter.notifyItemChanged(position)
                refreshCount()
            }
        }
        // Sets the label from whatever selection flags the freshly loaded items carry.
        refreshCount()
    }

    private fun refreshCount() {
        // A null count means the adapter does not exist yet, and it is shown the same as zero.
        // With three items selected, the label shows 3.
        val selectCount = mAdapter?.data?.filter { it.isSelect }?.size
        if (selectCount != null && selectCount > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择" + selectCount + "张"
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.text_gray))
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择0张"
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.text_gray))
        }
    }

    /**
     * Fills videoPhotos on an io thread and emits no items. Completion alone switches to the main
     * thread to hide the scanning view and build the list.
     */
    private fun startScan() {
        // Declared with Int but no item is ever emitted.
        mdDisposable = Flowable.create(object : FlowableOnSubscribe<Int> {
            override fun subscribe(emitter: FlowableEmitter<Int>) {
                // The scan writes straight into videoPhotos, which loadData later hands to the
                // adapter.
                // 1 adds videos then photos, 2 adds only photos, 3 adds only videos. Any other
                // value leaves the list empty.
                when (fileType) {
                    1 -> {
                        val mVideos = FileManager.getInstance(this@VideoPhotoActivityFF).videos
                        val mPhotos = FileManager.getInstance(this@VideoPhotoActivityFF).photos
                        videoPhotos.addAll(mVideos)
                        videoPhotos.addAll(mPhotos)
                    }
                    2 -> {
                        val mPhotos = FileManager.getInstance(this@VideoPhotoActivityFF).photos
                        videoPhotos.addAll(mPhotos)
                    }
                    3 -> {
                        val mVideos = FileManager.getInstance(this@VideoPhotoActivityFF).videos
                        videoPhotos.addAll(mVideos)
                    }
                }
                // Completion is the only signal. doOnComplete then runs on the main thread after
                // the io thread has filled the list.
                emitter.onComplete()
            }
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(object : Action {
                    override fun run() {
                        findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                        loadData()
                    }

                }).subscribe()

    }


    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_video_photo
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, true)
        // If the extra is missing, 1 is used. Values other than 1, 2 and 3 keep the layout's
        // default title.
        fileType = intent?.getIntExtra("file_type", 1)
        when (fileType) {
            1 -> findViewById<TextView>(R.id.tv_title).text = "视频、图片专清"
            2 -> findViewById<TextView>(R.id.tv_title).text = "图片专清"
            3 -> findViewById<TextView>(R.id.tv_title).text = "短视频专清"
        }
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }

        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_clear), VideoPhotoClearClick(this))
        // Started last, after the title and both click handlers are set up.
        startScan()
    }

    override fun onBackPressed() {
        // Disposing first stops a pending completion from calling loadData while the activity is
        // closing.
        if (mdDisposable != null) {
            mdDisposable!!.dispose()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also covers exits that bypass onBackPressed. A second dispose after the back press is
        // harmless, because disposing an already disposed subscription does nothing.
        mdDisposable?.dispose()
    }
}
