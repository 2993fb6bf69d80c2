package com.xd.clear.photosynthesis.utils

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.xd.clear.photosynthesis.app.MRAthoughtApplication
import java.util.UUID

object DeviceUtils {

    fun getManufacturer(): String = Build.MANUFACTURER

    /**
     * A per-device id: derived from ANDROID_ID when there is one, otherwise a random UUID; kept
     * in SPUtils so it stays the same across launches.
     */
    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(): String {
        val saved = SPUtils.getInstance().getString(KEY_UDID)
        if (saved.isNotEmpty()) return saved
        val androidId = Settings.Secure.getString(MRAthoughtApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID)
        val id = if (androidId.isNullOrEmpty()) {
            UUID.randomUUID().toString().replace("-", "")
        } else {
            UUID.nameUUIDFromBytes(androidId.toByteArray()).toString().replace("-", "")
        }
        SPUtils.getInstance().put(KEY_UDID, id)
        return id
    }

    private const val KEY_UDID = "KEY_UDID"
}
