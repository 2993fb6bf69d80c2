/*
 * Turns system battery and power broadcasts into LiveData events for the UI. A receiver registered
 * on the Application when the ViewModel is built handles battery-changed, power-connected and
 * power-disconnected broadcasts by building WCBatteryChangeEvent or WCBatteryConnectEvent objects
 * and posting them; the other registered actions are only logged. The percent worked out from the
 * latest battery-changed broadcast is kept in a field, and the power-connected branch reuses it.
 * The receiver is unregistered in onCleared, so registration lasts as long as the ViewModel.
 */
package com.xd.clear.photosynthesis.ui.phonecool

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.text.DecimalFormat

class WCBatteryViewModel(private val mApp: Application) : AndroidViewModel(mApp) {

    /**
     * One instance is kept so the same receiver object that was registered can be passed to
     * unregisterReceiver in onCleared.
     */
    private val batteryBrodcastReceiver = BatteryBrodcastReceiver()
    /**
     * Latest charge level in percent (normally 0–100) from a battery-changed broadcast; it stays 0
     * until one arrives.
     */
    private var percent: Int=0

    val batteryChangeEventMutableLiveData = MutableLiveData<WCBatteryChangeEvent>()
    val batteryConnectEventMutableLiveData = MutableLiveData<WCBatteryConnectEvent>()
    /**
     * Only ever posted true, when power is connected; nothing in this class posts false.
     */
    val chargeEventLiveData = MutableLiveData<Boolean>()

    /**
     * Inner so it can write the percent field and post to the ViewModel's LiveData.
     */
    inner class BatteryBrodcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_LOW -> {
                    Log.d("BatteryState", "ACTION_BATTERY_LOW")
                }
                Intent.ACTION_BATTERY_OKAY -> {
                    Log.d("BatteryState", "ACTION_BATTERY_OKAY")
                }
                Intent.ACTION_BATTERY_CHANGED -> {
                    val change = WCBatteryChangeEvent()
                    // EXTRA_VOLTAGE is in millivolts, so dividing by 1000.0 and formatting to one
                    // decimal turns 4213 into "4.2V"; a missing extra gives "0.0V".
                    change.batteryVoltage = DecimalFormat("#0.0").format(
                        intent.getIntExtra(
                            BatteryManager.EXTRA_VOLTAGE,
                            0
                        ) / 1000.0
                    ) + "V"

                    val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                    Log.d("BatteryState", "technology=$technology")
                    change.technology = technology

                    val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    Log.d("BatteryState", "temperature=$temperature")
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division
                    // drops the fraction: 315 becomes "31", and -15 becomes "-1".
                    val batteryTem=""+(temperature / 10).toString()
                    change.batteryTem=batteryTem

                    val status = intent.getIntExtra(
                        BatteryManager.EXTRA_STATUS,
                        BatteryManager.BATTERY_STATUS_UNKNOWN
                    )
                    change.status = status
                    Log.d("BatteryState", "status=$status")
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    Log.d("BatteryState", "level=$level")
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                    Log.d("BatteryState", "scale=$scale")
                    // Float division keeps fractions before scaling: level 3 and scale 4 give 75,
                    // and level 57 and scale 100 give 57. If scale is missing (0), the division
                    // gives NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
                    percent = (level / scale.toFloat() * 100).toInt()
                    Log.d("BatteryState", "levelPercent=$percent%")
                    change.percent = percent//% 数值
                    change.batteryPercent = "$percent%"
                    val batteryHealth =
                        intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    change.batteryHealth = batteryHealth
                    // This only logs; values not listed here, such as an unknown health code, pass
                    // through with no log.
                    when (batteryHealth) {
                        BatteryManager.BATTERY_HEALTH_GOOD -> {//2
                            Log.d("BatteryState", "BATTERY_HEALTH_GOOD")
                        }
                        BatteryManager.BATTERY_HEALTH_COLD -> {//7
                            Log.d("BatteryState", "BATTERY_HEALTH_COLD")
                        }
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> {//3
                            Log.d("BatteryState", "BATTERY_HEALTH_OVERHEAT")//电池过热
                        }
                        BatteryManager.BATTERY_HEALTH_DEAD -> {//4
                            Log.d("BatteryState", "BATTERY_HEALTH_DEAD")//电池没电
                        }
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> {//5
                            Log.d("BatteryState", "BATTERY_HEALTH_OVER_VOLTAGE")//电池电压过高
                        }
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> {//6
                            Log.d("BatteryState", "BATTERY_HEALTH_UNSPECIFIED_FAILURE")//电池未知错误
                        }
                    }
                    // postValue works from any thread, but if several posts arrive before the main
                    // thread dispatches, observers see only the last one.
                    batteryChangeEventMutableLiveData.postValue(change)


                    val connect = WCBatteryConnectEvent()
                    // Counts as connected only while the status is CHARGING, so a plugged-in
                    // battery reporting FULL is posted as not connected.
                    connect.isConnected=status == BatteryManager.BATTERY_STATUS_CHARGING
                    connect.percent=percent
                    connect.batteryHealth=batteryHealth
                    connect.batteryTem=batteryTem
                    // EXTRA_PLUGGED is 0 when the device runs on battery, which matches the
                    // field's default.
                    connect.conncectType=intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)//充电方式
                    batteryConnectEventMutableLiveData.postValue(connect)
                }
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")
                    // This broadcast carries no battery extras; the sticky battery-changed one has
                    // them.
                    val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    //获取充电方式
                    val plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1)
                    //获取电池健康状态
                    val batteryHealth = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 1)
                    //获取电池温度
                    val temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    // Same tenths-to-whole-degrees truncation as in the battery-changed branch.
                    val batteryTem=""+(temperature / 10).toString()
                    // Only logs the plug type; the event below carries the raw value whatever it
                    // is.
                    when (plugged) {
                        BatteryManager.BATTERY_PLUGGED_AC -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_AC")//AC充电
                        }
                        BatteryManager.BATTERY_PLUGGED_USB -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_USB")//USB充电
                        }
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS")//无线充电
                        }
                    }
                    val event = WCBatteryConnectEvent()
                    event.isConnected=true
                    event.conncectType=plugged
                    // Percent comes from the last battery-changed broadcast, not from the sticky
                    // intent read above, so it can lag behind the current level.
                    event.percent=percent
                    event.batteryHealth=batteryHealth
                    event.batteryTem=batteryTem
                    batteryConnectEventMutableLiveData.postValue(event)
                    // Sent after the connect event; observers of the two LiveData objects get
                    // separate notifications with no set order between them.
                    chargeEventLiveData.postValue(true)
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")
                    // Only the flag is set, so percent, health, plug type and temperature arrive
                    // as 0, 0, 0 and null; observers should not read them from this event.
                    val event = WCBatteryConnectEvent(false)
                    batteryConnectEventMutableLiveData.postValue(event)
                }
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    Log.d("ConnectivityManager", "receiver")
                }
                Intent.ACTION_POWER_USAGE_SUMMARY -> {
                    Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                }
            }
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so right after registration the receiver gets the current
     * battery state without waiting for a change.
     */
    private fun registerReceiver(application: Application) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        application.registerReceiver(batteryBrodcastReceiver, intentFilter)
    }

    /**
     * Initializers run in declaration order, so the receiver and LiveData fields above are already
     * set when this block registers; moving it above them would register a null receiver.
     */
    init {
        registerReceiver(mApp)
    }

    override fun onCleared() {
        super.onCleared()
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // any exception here is ignored.
        try {
            mApp.unregisterReceiver(batteryBrodcastReceiver)
        } catch (e: Exception) {

        }
    }

}
