/*
 * Holds a text entry and a completion flag.
 */
package com.xd.clear.photosynthesis.ui.phonecool

data class WCPhoneCpuScanBean(var content: String, var isComplate: Boolean)
