package com.xd.clear.photosynthesis.utils

import com.tencent.mmkv.MMKV

/**
 * Key-value storage in MMKV's default store. set picks the stored type from the value; a missing
 * key reads as false, 0 or null.
 */
object MmkvUtil {

    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun set(key: String, value: Any?) {
        when (value) {
            null -> mmkv.removeValueForKey(key)
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value.toString())
        }
    }

    fun getString(key: String): String? = mmkv.decodeString(key)

    fun getInt(key: String): Int = mmkv.decodeInt(key)

    fun getLong(key: String): Long = mmkv.decodeLong(key)

    fun getDouble(key: String): Double = mmkv.decodeDouble(key)

    fun getBoolean(key: String): Boolean = mmkv.decodeBool(key)
}
