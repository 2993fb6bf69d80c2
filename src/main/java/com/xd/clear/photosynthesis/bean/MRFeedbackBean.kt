package com.xd.clear.photosynthesis.bean

/**
 * The feedback posted to the API: feedbackType 1 suggestion, 2 fault, 3 complaint, 99 other.
 */
class MRFeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 1
}
