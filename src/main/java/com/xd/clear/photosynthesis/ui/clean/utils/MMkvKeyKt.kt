/*
 * Holds string constants used as storage keys; JvmName makes Java callers reach them through the
 * class MMkvKeyKt rather than the default MMkvKeyKtKt.
 */
@file:JvmName("MMkvKeyKt")

package com.xd.clear.photosynthesis.ui.clean.utils

const val GETUSER_HOME = "getuser_home"
const val GETUSER_OPTIMIZE = "getuser_optimize"
const val GETUSER_MINE = "getuser_mine"

/**
 * 触发
 */
const val AUTOCLEANISOPEN = "autoCleanIsOpen"
const val AUTOCLEANTIME = "autoCleanTime"

/**加速
 */
const val SPEEDTIME = "speedTime"

/**
 * 微信
 */
const val WEIXINCLEANTIME = "weixinCleanTime"
/**
 * 视频
 */
const val VIDEOCLEANTIME = "videoCleanTime"

/**
 * 深度
 */
const val DEEPCLEANTIME = "deepCleanTime"
