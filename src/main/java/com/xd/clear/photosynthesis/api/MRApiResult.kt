/*
 * Wraps each server reply; apiData returns the payload, possibly null, only for code 200, and
 * otherwise throws MRApiException with the reply's code and message.
 */
package com.xd.clear.photosynthesis.api

data class MRApiResult<T>(val code: Int,val message:String, val data: T?)
{
    fun apiData(): T? {
            if (code != 200) {
                throw MRApiException(code, message)
            }
            return data
        }
}
