/*
 * Passes the result of a Gigya API call to GigyaAuthManager: success goes to sendSdkResponse and
 * failure to handleGigyaError, each with the caller's tag and three DSADF.dsadg values.
 */
package app.auth.gigya

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

/**
 * Delegates to the shared handleAccountResponse() and forwardGigyaError().
 */
class ForgotPasswordCallback(
    private val gigyaAuthManager: GigyaAuthManager,
    private val tag: String,
) : GigyaCallback<GigyaApiResponse>() {

    /**
     * The response may be null and is passed on unchecked.
     */
    override fun onSuccess(response: GigyaApiResponse?) {
        gigyaAuthManager.sendSdkResponse(tag, response, DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }

    override fun onError(e: GigyaError?) {
        gigyaAuthManager.handleGigyaError(tag, e, DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }
}
