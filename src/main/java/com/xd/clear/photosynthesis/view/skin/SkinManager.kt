package com.xd.clear.photosynthesis.view.skin

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.xd.clear.photosynthesis.utils.SPUtils

/**
 * The app's skin: "white" (day) or "black" (night), applied as AppCompat's night mode, so night
 * resources and DayNight themes follow it. The choice is the "isNight" flag that MineActivity
 * stores with each change.
 */
class SkinManager private constructor() {

    /** Restores the saved skin; call once from the Application. */
    fun init(application: Application) {
        apply(if (SPUtils.getInstance().getBoolean("isNight", false)) SKIN_BLACK else SKIN_WHITE)
    }

    fun changeSkin(name: String) {
        apply(name)
    }

    private fun apply(name: String) {
        AppCompatDelegate.setDefaultNightMode(
            if (name == SKIN_BLACK) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    companion object {
        private const val SKIN_WHITE = "white"
        private const val SKIN_BLACK = "black"
        private val instance = SkinManager()

        fun getInstance(): SkinManager = instance
    }
}
