/*
 * Hands the OtpToken that Volley parsed to the suspended caller; onResponse delegates to
 * deliverToken, the single place in this class where the continuation is resumed.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.OtpToken
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class OtpTokenListener(val continuation: CancellableContinuation<OtpToken>) : Response.Listener<OtpToken> {

    override fun onResponse(response: OtpToken) {
        deliverToken(response)
    }

    fun deliverToken(token: OtpToken) {
        continuation.resume(token)
    }
}
