package com.xd.clear.photosynthesis.view.skin

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's skin: "white" (day) or "black" (night). The choice is kept across launches and
 * applied as AppCompat's night mode, so night resources and DayNight themes follow it.
 */
class SkinManager private constructor() {

    private var prefs: SharedPreferences? = null

    /** Restores the saved skin; call once from the Application. */
    fun init(application: Application) {
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        apply(prefs!!.getString(KEY_SKIN, SKIN_WHITE)!!)
    }

    fun changeSkin(name: String) {
        prefs?.edit()?.putString(KEY_SKIN, name)?.apply()
        apply(name)
    }

    private fun apply(name: String) {
        AppCompatDelegate.setDefaultNightMode(
            if (name == SKIN_BLACK) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    companion object {
        private const val PREFS = "skin"
        private const val KEY_SKIN = "skin_name"
        private const val SKIN_WHITE = "white"
        private const val SKIN_BLACK = "black"
        private val instance = SkinManager()

        fun getInstance(): SkinManager = instance
    }
}
