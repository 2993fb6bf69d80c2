/*
 * Mutable holder for charger connection state, plug type, battery percent, health and temperature
 * text; the constructors set only the connected flag and optionally the plug type, so other fields
 * keep their defaults.
 */
package com.xd.clear.photosynthesis.ui.phonecool

class WCBatteryConnectEvent {

    var isConnected=false
    /**
     * 充电方式
     */
    var conncectType:Int=0
    var percent:Int=0
    var batteryHealth:Int=0
    var batteryTem:String?=null
    constructor(connected: Boolean, conncectType: Int) {
        isConnected = connected
        this.conncectType = conncectType
    }

    constructor(connected: Boolean) {
        isConnected = connected
    }

    constructor()
}
