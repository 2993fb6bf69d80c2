/*
 * Scans for type-1 files on an IO thread, then on the main thread swaps the scanning layout for
 * the content layout and binds the result to a FileAdapter. Tapping an item toggles its selection,
 * with at most 10 selected, and refreshCount rewrites the selected-count label after each change.
 * The clear button goes through loadGGDialog and then deleteFileDialog before deleteAPKFile runs
 * on the current selection. The scan subscription is kept in mdDisposable so that leaving the
 * screen can dispose it.
 */
package com.xd.clear.photosynthesis.ui.clean

import com.xd.clear.photosynthesis.ui.clean.adapter.FileAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.ui.clean.bean.FileBean
import com.xd.clear.photosynthesis.ui.clean.bean.FileManager
import com.xd.clear.photosynthesis.ui.clean.dialog.FFDeleteFileFinishDialog
import com.xd.clear.photosynthesis.ui.clean.utils.CleanNumberSaveLocalUtils
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.utils.ToastUtils
import app.ui.helper.deleteFileDialog
import app.ui.helper.loadGGDialog
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable

class InstallPkgActivityFF : MRBaseActivity() {
    /**
     * Stays null until the scan completes and loadData runs, so every use goes through a safe
     * call.
     */
    internal var mAdapter: FileAdapter? = null
    private var mdDisposable: Disposable? = null
    private var files: MutableList<FileBean> = mutableListOf()

    /**
     * Only files for which deleteApk returns true are removed from the list and counted. For
     * example, sizes 100 and 250 where the second delete fails give cleanSize 100.
     */
    internal fun deleteAPKFile(list: List<FileBean>?) {
        var cleanSize = 0L
        if (!list.isNullOrEmpty()) {
            for (file in list) {
                if (FileManager.getInstance(this).deleteApk(file)) {
                    mAdapter?.data?.remove(file)
                    cleanSize += file.size
                }
            }
            // A single full refresh after the loop, because each removal shifts the positions of
            // later rows.
            mAdapter?.notifyDataSetChanged()
            refreshCount()

            // Shown for any non-empty list, even if no delete succeeded.
            FFDeleteFileFinishDialog(this).show()
        }
        // Runs even for a null or empty list, and then records a size of 0.
        CleanNumberSaveLocalUtils.saveLocalInfo(0.0, cleanSize.toDouble(), 0.0)
    }

    @SuppressLint("SetTextI18n")
    private fun loadData() {
        mAdapter = FileAdapter(this).apply {
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this@InstallPkgActivityFF)
            findViewById<RecyclerView>(R.id.recycler_view).adapter = this
            setEmptyView(R.layout.layout_empty_view)
            setNewInstance(files)
            setOnItemClickListener { adapter, view, position ->
                val file = adapter.data[position] as FileBean
                // With 10 already selected, tapping an unselected row only shows the toast, while
                // tapping a selected row still deselects it and drops the count to 9.
                if ((mAdapter?.data?.count { it.isSelect } ?: 0) >= 10 && !file.isSelect) {
                    ToastUtils.showShort("一次最多删除10个文件")
                } else {
                    file.isSelect = !file.isSelect
                    adapter.notifyItemChanged(position)
                    refreshCount()
                }
            }
        }
        refreshCount()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshCount() {
        // A null adapter or null data counts as 0.
        val selectedCount = mAdapter?.data?.count { it.isSelect } ?: 0
        if (selectedCount > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择${selectedCount}个"
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.text_gray))
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择0个"
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.text_gray))
        }
    }

    private fun startScan() {
        // The Flowable emits no items, and only its completion drives the UI.
        mdDisposable = Flowable.create(FlowableOnSubscribe<Int> { emitter ->
            // type 1: APK files
            files = FileManager.getInstance(this@InstallPkgActivityFF).getFilesByType(1)
            // Because of observeOn, doOnComplete then runs on the main thread, after files has
            // been replaced.
            emitter.onComplete()
        }, BackpressureStrategy.ERROR).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                // Must come after the scan assigns files, because loadData hands that list to the
                // adapter.
                loadData()
            }
            .subscribe()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_ff_apk
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_waste))
        StatusBarUtil.darkMode(this, true)

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_clear), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGDialog {
                    // The selection is read when the callback runs, not when the button is tapped.
                    val selectedFiles = mAdapter?.data?.filter { it.isSelect }
                    if (selectedFiles.isNullOrEmpty()) {
                        ToastUtils.showShort("请选择文件哦")
                        return@loadGGDialog
                    }

                    // The confirmation receives the count of selected files, and deletion runs
                    // only from its callback.
                    deleteFileDialog(selectedFiles.size) {
                        deleteAPKFile(selectedFiles)
                    }
                }
            }
        })

        // Started last, so the click handlers are already attached when results arrive.
        startScan()
    }

    override fun onBackPressed() {
        // Disposing before super stops a pending scan completion from touching this activity's
        // views.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mdDisposable?.dispose()
    }

    override fun initData() {
    }
}
