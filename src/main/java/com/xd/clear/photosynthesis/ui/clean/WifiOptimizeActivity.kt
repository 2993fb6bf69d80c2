/*
 * Runs a folder scan through a FolderLoader ViewModel and, once results arrive, moves on to
 * PhoneCleanResultActivity with clean_type 4. initView sets the status-bar padding and dark mode.
 * It then attaches two observers, one that shows the loader's size text and one that schedules the
 * hand-off two seconds later, and only after that calls load(). onDestroy sets isStop, which keeps
 * the folder observer from scheduling and the delayed start from running once the activity is
 * gone.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.qw.soul.permission.SoulPermission
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import app.bridedex.Folder
import app.bridedex.FolderLoader

class WifiOptimizeActivity : MRBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_wifi_optimize
    }
    private lateinit var model: FolderLoader
    /**
     * Set only in onDestroy; it is checked before posting and again inside the delayed runnable,
     * because the posted runnable is never removed.
     */
    private var isStop: Boolean = false

    override fun initData() {

    }

    private fun hasStoragePermission(): Boolean {
        return SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE).isGranted
    }

    override fun initView(savedInstanceState: Bundle?) {

        StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.ll_wifi_optimize_top))
        StatusBarUtil.darkMode(this, true)
        // ViewModelProviders scopes the loader to this activity, so a recreated activity gets the
        // same instance and its current LiveData values.
        model = ViewModelProviders.of(this).get(FolderLoader::class.java)
        // Both observers are tied to this activity's lifecycle and are registered before load()
        // starts.
        model.sizeText.observe(this, WifiSizeObserver())
        model.folderData.observe(this, WifiScanObserver())
        model.load()
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_wifi_optimize_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                showPhoneCleanDialog()
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        isStop = true
    }

    private fun showPhoneCleanDialog() {
    }

    inner class WifiScanObserver : Observer<List<Folder>> {
        @SuppressLint("WrongConstant")
        override fun onChanged(folders: List<Folder>?) {
            // Each change posts a new 2000 ms runnable; the folder list itself is ignored, and
            // only its arrival matters.
            if (!isStop) {
                Handler().postDelayed({
                    if (isStop) return@postDelayed
                    startActivity(Intent(this@WifiOptimizeActivity, PhoneCleanResultActivity::class.java).putExtra("clean_type", 4))
                    finish()
                }, 2000)
            }
        }

    }

    inner class WifiSizeObserver : Observer<String> {
        override fun onChanged(sizeText: String?) {
            // A null size text empties the view, but the view is still made visible.
            findViewById<TextView>(R.id.tv_wifi_optimize_size).text = sizeText
            findViewById<TextView>(R.id.tv_wifi_optimize_size).visibility = View.VISIBLE
        }


    }
}
