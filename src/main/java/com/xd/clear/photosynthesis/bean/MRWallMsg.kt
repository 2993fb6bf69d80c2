package com.xd.clear.photosynthesis.bean

/**
 * EventBus message of a theme change: 123 day, 124 night.
 */
data class MRWallMsg(val type: Int)
