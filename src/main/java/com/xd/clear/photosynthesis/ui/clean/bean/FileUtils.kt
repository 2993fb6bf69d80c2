package com.xd.clear.photosynthesis.ui.clean.bean

import java.io.File

/**
 * File helpers of the deep clean lists: type code of a path, existence, size text.
 */
object FileUtils {
    /**
     * The type code of a file by its extension: 1 for ".apk", 0 for anything else.
     */
    @JvmStatic
    fun getFileType(path: String?): Int {
        return if (path != null && path.endsWith(".apk", ignoreCase = true)) 1 else 0
    }

    @JvmStatic
    fun isExists(path: String?): Boolean {
        return path != null && File(path).exists()
    }

    @JvmStatic
    fun formetFileSize(size: Long): String =
        com.xd.clear.photosynthesis.ui.clean.utils.FileUtils.formetFileSize(size)
}
