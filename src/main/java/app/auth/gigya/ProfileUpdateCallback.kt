package app.auth.gigya

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

/**
 * Generic callback for Gigya account operations.
 *
 * Delegates to the shared handleAccountResponse() and forwardGigyaError(),
 * passing the registration token along.
 */
class ProfileUpdateCallback(
    private val gigyaAuthManager: GigyaAuthManager,
    private val tag: String,
    private val regToken: String,
) : GigyaCallback<GigyaApiResponse>() {

    override fun onSuccess(response: GigyaApiResponse?) {
        gigyaAuthManager.sendSdkResponse(tag, response, regToken, DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }

    override fun onError(e: GigyaError?) {
        gigyaAuthManager.handleGigyaError(tag, e, regToken, DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }
}
