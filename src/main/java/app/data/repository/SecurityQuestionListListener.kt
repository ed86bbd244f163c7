/*
 * Resumes the coroutine waiting on SecurityQuestionListWithQuestionId with the parsed result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.SecurityQuestionListWithQuestionId
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SecurityQuestionListListener(val continuation: CancellableContinuation<SecurityQuestionListWithQuestionId>) : Response.Listener<SecurityQuestionListWithQuestionId> {

    override fun onResponse(response: SecurityQuestionListWithQuestionId) {
        deliverQuestionList(response)
    }

    fun deliverQuestionList(questionList: SecurityQuestionListWithQuestionId) {
        // onResponse routes through here, so this is the only point that resumes the continuation;
        // a second resume on the same continuation throws IllegalStateException.
        continuation.resume(questionList)
    }
}
