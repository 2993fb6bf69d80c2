/*
 * Passes a feedback bean straight to the remote data source and returns its string result wrapper
 * unchanged.
 */
package app.repository

import com.xd.clear.photosynthesis.bean.MRFeedbackBean
import com.xd.clear.photosynthesis.bean.base.MRResultData
import datasource.FeedbackRemoteDataSource

class FeedbackRepository(
    val feedbackRemoteDataSource: FeedbackRemoteDataSource
){

    suspend fun feedback(feedback: MRFeedbackBean): MRResultData<String> {
        return feedbackRemoteDataSource.feedback(feedback)
    }
}
