/*
 * Forwards a Gigya API result for one method back to the manager: success goes to sendSdkResponse
 * and failure to handleGigyaError, both carrying param as the third argument.
 */
package app.auth.gigya

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

class ApiRequestCallback(private val mgr: GigyaAuthManager, private val method: String, private val param: String) : GigyaCallback<GigyaApiResponse>() {
    override fun onSuccess(value: GigyaApiResponse?) {
        mgr.sendSdkResponse(method, value, param, DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }

    override fun onError(error: GigyaError?) {
        mgr.handleGigyaError(method, error, param, DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }
}
