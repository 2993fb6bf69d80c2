/*
 * Exposes an MRApiService for one host type, built lazily on first access and then reused.
 */
package com.xd.clear.photosynthesis.api

import okhttp3.OkHttpClient

class MRRetrofitClient(hostType: Int) :
    BaseRetrofitClient() {
    val service: MRApiService by lazy { getService(MRApiService::class.java, hostType) }

    override fun handleBuilder(builder: OkHttpClient.Builder) {

    }
}
