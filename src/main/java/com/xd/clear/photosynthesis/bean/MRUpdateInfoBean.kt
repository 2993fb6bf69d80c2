package com.xd.clear.photosynthesis.bean

/**
 * The newest version as the version config describes it.
 */
data class MRUpdateInfoBean(
    var versionId: String?,
    var versionBody: String?,
    var downloadUrl: String?,
    var mustUpdate: Boolean?
)
