package com.xd.clear.photosynthesis.bean

/**
 * The OAuth token answer of the Baidu AI platform.
 */
data class MRBdTokenResponse(val access_token: String?, val expires_in: Long?)
