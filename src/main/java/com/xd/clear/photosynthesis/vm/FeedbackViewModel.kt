/*
 * Sends a feedback bean through the repository on the IO dispatcher and publishes the returned
 * string to observers.
 */
package com.xd.clear.photosynthesis.vm

import androidx.lifecycle.MutableLiveData
import com.xd.clear.photosynthesis.bean.MRFeedbackBean
import com.xd.clear.photosynthesis.bean.base.MRResultData
import com.xd.clear.photosynthesis.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.FeedbackRepository

class FeedbackViewModel(private val repository: FeedbackRepository) : BaseViewModel() {

    val feedbackResult: MutableLiveData<String> = MutableLiveData()

    fun getFeedback(bean: MRFeedbackBean) = launch {
        // withContext suspends until the call finishes, then resumes in the launching coroutine's
        // context.
        val data: MRResultData<String?> = withContext(Dispatchers.IO) {
            repository.feedback(bean)
        }
        // Non-success results are ignored, leaving feedbackResult unchanged; a null success
        // payload is published as null.
        if (data is MRResultData.Success) {
            feedbackResult.value = data.data
        }
    }
}
