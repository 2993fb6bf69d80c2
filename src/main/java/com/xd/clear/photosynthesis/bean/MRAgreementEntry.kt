package com.xd.clear.photosynthesis.bean

/**
 * One agreement link from the agreement config: protocolType 1 privacy, 2 user, 7 SDK list,
 * 8 collected personal information list.
 */
data class MRAgreementEntry(val protocolType: Int?, val protocolUrl: String?)
