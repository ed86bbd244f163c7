package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.SecurityQuestionListWithQuestionId

/**
 * Retrieves a list of security questions.
 */
class SecurityQuestionsRequest(
    url: String,
    listener: Response.Listener<SecurityQuestionListWithQuestionId>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<SecurityQuestionListWithQuestionId>(
    url,
    SecurityQuestionListWithQuestionId::class.java,
    listener,
    errorListener
)
