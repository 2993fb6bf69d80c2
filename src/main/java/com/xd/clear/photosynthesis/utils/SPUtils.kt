/*
 * Keeps one SPUtils per preferences file name in the companion map, so every caller asking for the
 * same name shares one wrapper. Each put commits through apply, which writes to disk in the
 * background. Reads fall back to the passed default.
 */
package com.xd.clear.photosynthesis.utils

import android.content.Context
import android.content.SharedPreferences
import com.xd.clear.photosynthesis.app.MRAthoughtApplication

/**
 * SharedPreferences by file name; getInstance() uses the file "spUtils". Missing keys give ""
 * for strings, -1 for numbers and false for flags unless a default is passed.
 */
class SPUtils private constructor(name: String) {

    private val sp: SharedPreferences =
        MRAthoughtApplication.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does with null.
     */
    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    /**
     * The elvis operator also turns a null that getString hands back into defaultValue.
     */
    fun getString(key: String, defaultValue: String = ""): String = sp.getString(key, defaultValue) ?: defaultValue

    fun getInt(key: String, defaultValue: Int = -1): Int = sp.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = -1L): Long = sp.getLong(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sp.getBoolean(key, defaultValue)

    companion object {
        private val instances = HashMap<String, SPUtils>()

        // Synchronized so two threads asking for a new name at once cannot build two wrappers for
        // it.
        @Synchronized
        fun getInstance(name: String = "spUtils"): SPUtils = instances.getOrPut(name) { SPUtils(name) }
    }
}
