/*
 * Builds Retrofit service proxies on an OkHttp client that adds shared device and app parameters
 * to requests. getService makes a new client through getClient and takes its base URL from
 * getHost, so each call gets its own Retrofit and connection setup. getClient adds three
 * interceptors in order: the common-parameter one fed by getCommonHeaParams, a BASIC logger, then
 * the body copier. It also sets 15-second connect and read timeouts.
 */
package com.xd.clear.photosynthesis.api

import android.annotation.SuppressLint
import com.xd.clear.photosynthesis.utils.AppUtils
import com.xd.clear.photosynthesis.utils.DeviceUtils
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.SPUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseRetrofitClient {
    abstract fun handleBuilder(builder: OkHttpClient.Builder)
    companion object {
        private const val TIME_OUT = 15
    }

    // Reads the response body and hands back the response with a fresh copy of it
    @SuppressLint("BinaryOperationInTimber")
    private val bodyCopyInterceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        val mediaType = response.body?.contentType()
        // string() reads the whole body into memory and consumes it, so the response is rebuilt
        // with a new body of the same media type; a null body stays null.
        val content = response.body?.string()
        response.newBuilder()
            .body(content?.toResponseBody(mediaType))
            .build()
    }
    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
      // The parameter map is built once per client, so its reqtime value is the moment the client
      // was made.
      builder.addInterceptor(MRHttpCommonInterceptor(getCommonHeaParams()))
            .addInterceptor(interceptor)
            .addInterceptor(bodyCopyInterceptor)
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)

        return builder.build()
    }

     open fun getCommonHeaParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        val brand = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        val reqTime = System.currentTimeMillis()
        // The version name must hold only digits and dots: "1.2.3" becomes 123, and any other
        // character makes toInt throw.
        val verName =AppUtils.getAppVersionName().replace(".","").toInt()
        val imei = SPUtils.getInstance().getString("reqimei")
        params["brand"] = brand
        params["reqtime"] = reqTime
        params["reqAppSource"] = "ghql"
        params["appver"] = verName
        params["reqimei"] = imei
        // A missing channel becomes an empty string, so this entry is never null.
        params["channel"] = MmkvUtil.getString("dst_chl")?:""
        return params
    }
    fun <S> getService(serviceClass: Class<S>,hostType:Int): S {
        val retrofit = Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost(hostType))
            .build()
        return retrofit.create(serviceClass)
    }
}
