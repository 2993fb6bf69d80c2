package com.xd.clear.photosynthesis.utils

import com.xd.clear.photosynthesis.ui.clean.utils.FileUtils

/**
 * Cache sizes as text.
 */
object DataCleanManager {
    /**
     * A byte count as text with its unit, e.g. 13107200 gives "12.50MB".
     */
    @JvmStatic
    fun getFormatSize(size: Long): String = FileUtils.formetFileSize(size)
}
