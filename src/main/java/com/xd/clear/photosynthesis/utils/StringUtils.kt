/*
 * Tests a character sequence for null or zero length.
 */
package com.xd.clear.photosynthesis.utils

object StringUtils {

    fun isEmpty(s: CharSequence?): Boolean = s == null || s.length == 0
}
