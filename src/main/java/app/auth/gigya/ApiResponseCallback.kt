/*
 * Forwards a Gigya API result for one method back to the manager, success to sendSdkResponse and
 * failure to handleGigyaError, filling every other argument from DSADF.dsadg calls.
 */
package app.auth.gigya

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

class ApiResponseCallback(
    private val mgr: GigyaAuthManager,
    private val method: String
) : GigyaCallback<GigyaApiResponse>() {
    override fun onSuccess(value: GigyaApiResponse?) {
        mgr.sendSdkResponse(method, value, DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }

    override fun onError(error: GigyaError?) {
        mgr.handleGigyaError(method, error, DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }
}
