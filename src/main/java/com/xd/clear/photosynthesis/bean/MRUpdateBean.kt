package com.xd.clear.photosynthesis.bean

/**
 * A config entry: configValue is a JSON string (an MRUpdateInfoBean for the version config),
 * status 1 means the config is switched on.
 */
data class MRUpdateBean(val configValue: String?, val status: Int?)
