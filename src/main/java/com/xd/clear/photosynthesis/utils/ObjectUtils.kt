package com.xd.clear.photosynthesis.utils

object ObjectUtils {

    /** Null or an empty text counts as empty. */
    fun isEmpty(obj: Any?): Boolean = obj == null || (obj is CharSequence && obj.isEmpty())
}
