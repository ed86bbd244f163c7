// Stand-in for the sign-in service (a backend this host can't reach): every request fails through its error listener, as the backends do without a network.
package app.network.signin

import android.os.Handler
import android.os.Looper
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException

/** The social and password sign-in calls of the app's API client end here. */
object SignInServiceStandIn {

    /** The failure each call gets, in the form the app's own requests fail in without a network. */
    fun failure(): VolleyError {
        val cause = NoConnectionError()
        return VolleyError(ApiException(body = cause.toString(), exception = cause))
    }

    /** Answers a sign-in call: [onError] gets [failure] on the main thread, as the network's answers arrive. */
    fun send(onError: (VolleyError) -> Unit) {
        Handler(Looper.getMainLooper()).post { onError(failure()) }
    }
}
