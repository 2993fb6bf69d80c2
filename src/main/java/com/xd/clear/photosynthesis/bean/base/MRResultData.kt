package com.xd.clear.photosynthesis.bean.base

/**
 * The outcome of a remote call: its data, or the exception that ended it.
 */
sealed class MRResultData<out T> {
    data class Success<out T>(val data: T) : MRResultData<T>()
    data class Error(val exception: Exception) : MRResultData<Nothing>()
}
