/*
 * Declares the suspend POST endpoints. The agreement-config, update and feedback calls return the
 * MRApiResult envelope, while the token call returns its own response type.
 */
package com.xd.clear.photosynthesis.api

import com.xd.clear.photosynthesis.bean.MRAgreementEntry
import com.xd.clear.photosynthesis.bean.MRBdTokenResponse
import com.xd.clear.photosynthesis.bean.MRFeedbackBean
import com.xd.clear.photosynthesis.bean.MRUpdateBean
import com.xd.clear.photosynthesis.bean.MRUpdateRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface MRApiService {
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): MRApiResult<List<MRAgreementEntry>?>
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body body: MRUpdateRequest): MRApiResult<MRUpdateBean?>

    /**
     * Because this URL is absolute, Retrofit ignores the base URL for this call, so it reaches the
     * same address whatever host type built the service.
     */
    @POST("https://aip.baidubce.com/oauth/2.0/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=client_credentials")
    suspend fun getToken(): MRBdTokenResponse

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body body: MRFeedbackBean):MRApiResult<String>

}
