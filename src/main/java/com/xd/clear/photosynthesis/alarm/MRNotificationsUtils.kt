package com.xd.clear.photosynthesis.alarm

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object MRNotificationsUtils {
    /** Whether the user lets this app post notifications. */
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
