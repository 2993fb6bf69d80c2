package com.xd.clear.photosynthesis.ui.web

import android.content.Context
import android.content.Intent
import com.xd.clear.photosynthesis.utils.MmkvUtil

object WebHelper {

    /**
     * Opens the page whose URL is stored under key (SplashActivity stores the agreement links)
     * in OtherH5Activity.
     */
    fun showWeb(context: Context, key: String, title: String) {
        val intent = Intent(context, OtherH5Activity::class.java)
        intent.putExtra("url", MmkvUtil.getString(key) ?: "")
        intent.putExtra("title", title)
        context.startActivity(intent)
    }
}
