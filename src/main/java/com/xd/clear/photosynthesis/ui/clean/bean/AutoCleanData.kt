/*
 * Holds a single scheduled clean-up time value.
 */
package com.xd.clear.photosynthesis.ui.clean.bean

data class AutoCleanData(
    val timeMills: Long,
)
