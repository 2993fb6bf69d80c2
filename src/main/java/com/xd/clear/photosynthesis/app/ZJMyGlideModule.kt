/*
 * Glide configuration that picks a decode format by device RAM class, turns off hardware bitmaps
 * and sets these as the default request options.
 */
package com.xd.clear.photosynthesis.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class ZJMyGlideModule : AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
        val activityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        requestOptions.swap(
            if (activityManager.isLowRamDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888,
            builder
        )
    }

    @SuppressLint("CheckResult")
    fun RequestOptions.swap(decodeFormat: DecodeFormat, builder: GlideBuilder) {
        format(decodeFormat)
        disallowHardwareConfig()
        builder.setDefaultRequestOptions(this)
    }

    override fun isManifestParsingEnabled(): Boolean {
        // Returning false stops Glide from scanning the manifest for older module declarations.
        return false
    }
}
