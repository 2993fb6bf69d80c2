package com.xd.clear.photosynthesis.ui.phonecool

/**
 * One ACTION_BATTERY_CHANGED reading, as WCBatteryViewModel fills it in.
 */
class WCBatteryChangeEvent {
    /** e.g. "4.1V" */
    var batteryVoltage: String? = null
    var technology: String? = null
    /** Whole degrees Celsius, e.g. "31" */
    var batteryTem: String? = null
    /** BatteryManager.BATTERY_STATUS_* */
    var status: Int = 0
    var percent: Int = 0
    /** e.g. "57%" */
    var batteryPercent: String? = null
    /** BatteryManager.BATTERY_HEALTH_* */
    var batteryHealth: Int = 0
}
