package com.xd.clear.photosynthesis.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel: the UMENG_CHANNEL meta-data of the application in the manifest,
 * DEFAULT_CHANNEL when the build sets none.
 */
object ChannelUtil {

    private const val DEFAULT_CHANNEL = "official"

    fun getChannel(context: Context): String {
        val found = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("UMENG_CHANNEL")?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return if (found.isNullOrEmpty()) DEFAULT_CHANNEL else found
    }
}
