package com.xd.clear.photosynthesis.bean

/**
 * Asks the config API for the config stored under configKey.
 */
class MRUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
