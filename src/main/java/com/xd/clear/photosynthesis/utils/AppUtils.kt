package com.xd.clear.photosynthesis.utils

import com.xd.clear.photosynthesis.app.MRAthoughtApplication

object AppUtils {

    /** The installed versionName, "" when the package cannot be read. */
    fun getAppVersionName(): String {
        val context = MRAthoughtApplication.CONTEXT
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
