/*
 * Shows the device's gallery images in a four-column grid, lets the user tick up to maxCount of
 * them and returns their file paths. Photos load only once the read permission is granted, either
 * at once in initData or after the permission prompt; a refusal closes the screen. Selection state
 * lives in the adapter's items, so the counter, the limit check and the returned list all come
 * from filtering mAdapter.data by isChoose.
 */
package com.xd.clear.photosynthesis.ui.richeng

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRPhotoAlbumBean
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.ui.richeng.adapter.DDZmChoosePictureAdapter
import com.xd.clear.photosynthesis.utils.ToastUtils

/**
 * Picks pictures from the phone's gallery for a schedule: five per schedule, less the
 * "isSelectorqNumber" entries it holds (its "add" tile included). The paths go back as "images".
 */
class KJPhotoAlbumActivityMR : MRBaseActivity() {

    private val mAdapter by lazy { DDZmChoosePictureAdapter(this) }
    private var maxCount = MAX_IMAGES

    override fun setLayoutId(): Int = R.layout.activity_photo_album_mr

    override fun initView(savedInstanceState: Bundle?) {
        // One entry of isSelectorqNumber is the add tile and is not counted: 3 gives 5 - 2 = 3
        // free slots, while 0 or 1 gives 5.
        maxCount = MAX_IMAGES - (intent.getIntExtra("isSelectorqNumber", 0) - 1).coerceAtLeast(0)
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        val rvPhoto = findViewById<RecyclerView>(R.id.rv_photo)
        rvPhoto.layoutManager = GridLayoutManager(this, 4)
        rvPhoto.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.image_choose) {
                // Unticking is always allowed; only a new tick is refused once the limit is
                // reached.
                if (!mAdapter.data[position].isChoose && chosen().size >= maxCount) {
                    ToastUtils.showShort("最多选择${maxCount}张图片")
                } else {
                    mAdapter.updateItems(position)
                    updateConfirm()
                }
            }
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Paths come back in adapter order, newest first, not in the order they were ticked.
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("images", ArrayList(chosen().map { it.path })))
            finish()
        }
        updateConfirm()
    }

    override fun initData() {
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos()
        } else {
            // The answer arrives in onRequestPermissionsResult, which looks only at the first
            // grant result.
            ActivityCompat.requestPermissions(this, arrayOf(PERMISSION), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as from a cancelled prompt, counts as a refusal.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos()
        } else {
            ToastUtils.showShort("没有读取相册的权限")
            finish()
        }
    }

    private fun chosen() = mAdapter.data.filter { it.isChoose }

    private fun updateConfirm() {
        // For example, two ticked with a limit of 3 shows (2/3).
        findViewById<TextView>(R.id.tv_confirm).text = "完成(${chosen().size}/$maxCount)"
    }

    /** The gallery's pictures, newest first, read off the main thread. */
    private fun loadPhotos() {
        // The cursor is closed by use; if the query returns null, the list stays empty.
        Thread {
            val photos = ArrayList<MRPhotoAlbumBean>()
            contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Column 0 is DATA, the file path; rows with a null path are skipped.
                    cursor.getString(0)?.let { photos.add(MRPhotoAlbumBean(it)) }
                }
            }
            runOnUiThread {
                // The list is not handed over if the screen is already closing.
                if (!isFinishing) mAdapter.setNewInstance(photos)
            }
        }.start()
    }

    companion object {
        private const val MAX_IMAGES = 5
        /**
         * READ_MEDIA_IMAGES from Android 13 on, and the external-storage read permission on
         * earlier versions.
         */
        private val PERMISSION =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
    }
}
