package logging

import android.util.Log
import app.util.DebugFlags

/**
 * Log output of the app's helper code; written only while DebugFlags.enabled is set.
 */
object LogUtil {

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (DebugFlags.enabled) Log.w(tag, msg)
    }
}
