package com.xd.clear.photosynthesis.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the common parameters (brand, request time, app source, version, imei, channel) as
 * headers of every request.
 */
class MRHttpCommonInterceptor(private val commonParams: Map<String, Any>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in commonParams) {
            builder.header(key, value.toString())
        }
        return chain.proceed(builder.build())
    }
}
