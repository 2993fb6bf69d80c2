package datasource

import com.xd.clear.photosynthesis.api.MRRetrofitClient
import com.xd.clear.photosynthesis.api.NEW_URL
import com.xd.clear.photosynthesis.bean.MRFeedbackBean
import com.xd.clear.photosynthesis.bean.base.MRResultData

class FeedbackRemoteDataSource {

    /**
     * Posts the feedback; a code other than 200 or a failed call comes back as Error.
     */
    suspend fun feedback(feedback: MRFeedbackBean): MRResultData<String> {
        return try {
            val result = MRRetrofitClient(NEW_URL).service.getFeedResult(feedback)
            MRResultData.Success(result.apiData() ?: result.message)
        } catch (e: Exception) {
            MRResultData.Error(e)
        }
    }
}
