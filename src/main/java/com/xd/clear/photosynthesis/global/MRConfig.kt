/*
 * Holds app-wide constants and two flags: agreement consent, persisted in the "app_config"
 * preferences, and a token flag kept only in memory.
 */
package com.xd.clear.photosynthesis.global

import com.xd.clear.photosynthesis.utils.SPUtils

object MRConfig {
    const val CONFIG_NAME = "app_config"
    const val AGREEMENT_STATUS = "agreement_status"
    const val AGREEMENT_USER = "user_agreement"
    const val AGREEMENT_PRIVACY = "privacy_agreement"
    const val AGREEMENT_SDK_LIST = "sdk_list_agreement"
    const val AGREEMENT_DETAILED_LIST = "detailed_list_agreement"
    const val FROM_STATU = "from_statu"
    const val APP_SOURCE = "ghql"
    const val appNotifa = "zy"
    const val USER_RING = "https://iring.diyring.cc/friend/YOUR_FRIEND_ID?wno="

    /**
     * Returns false until saveAgreement stores a value, so a fresh install counts as not agreed.
     */
    fun isAgree(): Boolean { return SPUtils.getInstance(CONFIG_NAME).getBoolean(AGREEMENT_STATUS, false) }
    fun saveAgreement(agreed:Boolean) {SPUtils.getInstance(CONFIG_NAME).put(AGREEMENT_STATUS, agreed)}
    /**
     * Not persisted, so it is false again after every process restart.
     */
    var gotTOKEN: Boolean = false
    fun setGotToken(gotToken:Boolean) { gotTOKEN = gotToken }
    fun hasGotToken(): Boolean { return gotTOKEN }

}
