package com.xd.clear.photosynthesis.ui.clean.bean

import android.graphics.drawable.Drawable
import com.xd.clear.photosynthesis.app.MRAthoughtApplication
import com.xd.clear.photosynthesis.ui.clean.utils.AppListUtils

/**
 * A file found in MediaStore (an APK file), with its selection state in the file list.
 */
class FileBean(
    val path: String?,
    val name: String?,
    val size: Long,
) {
    var isSelect = false

    /**
     * The icon inside the APK file, read once on first use; null when the archive cannot be read.
     */
    val drawable: Drawable? by lazy { AppListUtils.getApkIcon(MRAthoughtApplication.CONTEXT, path) }
}
