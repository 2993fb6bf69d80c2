package helper

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.xd.clear.photosynthesis.app.MRAthoughtApplication

/**
 * The phone's temperature for the cooling tab, read from the battery: the sticky
 * ACTION_BATTERY_CHANGED broadcast holds the last reading, so no receiver stays registered.
 */
class RandomHelper private constructor() {

    /** Degrees Celsius (EXTRA_TEMPERATURE is in tenths of a degree); 0 when no reading exists. */
    fun getTemperature(): Double {
        val battery = MRAthoughtApplication.CONTEXT.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10.0
    }

    companion object {
        private val instance = RandomHelper()

        @JvmStatic
        fun getInstance(): RandomHelper = instance
    }
}
