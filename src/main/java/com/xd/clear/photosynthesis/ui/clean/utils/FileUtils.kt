package com.xd.clear.photosynthesis.ui.clean.utils

import java.text.DecimalFormat

/**
 * Byte counts as text: 1536 gives "1.50" and "KB", together "1.50KB".
 */
object FileUtils {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** Index into units: how many times the size can be divided by 1024. */
    private fun unitIndex(size: Long): Int {
        var index = 0
        var rest = size
        while (rest >= 1024 && index < units.size - 1) {
            rest /= 1024
            index++
        }
        return index
    }

    @JvmStatic
    fun formetFileSizeOnlyNumber(size: Long): String {
        val index = unitIndex(size)
        if (index == 0) return size.toString()
        return DecimalFormat("0.00").format(size / Math.pow(1024.0, index.toDouble()))
    }

    @JvmStatic
    fun formetFileSizeOnlyUnit(size: Long): String = units[unitIndex(size)]

    @JvmStatic
    fun formetFileSize(size: Long): String = formetFileSizeOnlyNumber(size) + formetFileSizeOnlyUnit(size)
}
