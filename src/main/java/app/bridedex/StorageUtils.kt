/*
 * Formats byte counts into 1024-based units, measures files or whole directory trees, and builds
 * paths rooted at external storage when it is mounted or the data directory otherwise.
 * getAppCacheDir builds on getStoragePath, which builds on getExternalStorageDir, so that mount
 * check decides every path returned here.
 */
package app.bridedex

import android.os.Environment
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object StorageUtils {
    @JvmStatic
    fun formatSize(size: Long): String {
        if (size <= 0) return "0B"

        // Index of the 1024-based unit the size falls into
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        val decimalFormat = DecimalFormat("#,##0.##")
        // For 1536, digitGroups is 1 and 1536 / 1024 formats as "1.5KB", with at most two decimals
        // and grouped thousands.
        return decimalFormat.format(size / 1024.0.pow(digitGroups.toDouble())) + arrayOf(
            "B",
            "KB",
            "MB",
            "GB",
            "T"
        )[digitGroups]
    }

    @JvmStatic
    fun calculateSize(file: File): Long {
        var size: Long = 0

        try {
            if (file.isDirectory) {
                // listFiles returns null for an unreadable directory, so it adds nothing, while
                // subdirectories are summed recursively.
                file.listFiles()?.forEach {
                    size += if (it.isDirectory) calculateSize(it) else it.length()
                }
            } else {
                size = file.length()
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        return size
    }

    @JvmStatic
    fun getExternalStorageDir(): File {
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            (Environment.getExternalStorageDirectory())
        } else {
            (Environment.getDataDirectory())
        }
    }

    @JvmStatic
    fun getStoragePath(): String {
        return getExternalStorageDir().absolutePath
    }

    @JvmStatic
    fun getAppCacheDir(packageName: String): String {
        return getStoragePath() + File.separator + "Android" + File.separator + "data" + File.separator + packageName + File.separator + "cache"
    }
}
