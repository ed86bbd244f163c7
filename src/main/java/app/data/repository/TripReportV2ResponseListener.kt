/*
 * Adapts a TripReportV2Details response into the TripReportV2Response type the waiting coroutine
 * expects, keeping only the first trip.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2Details
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2Response
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TripReportV2ResponseListener(private val continuation: CancellableContinuation<TripReportV2Response?>, private val firstPart: String, private val secondPart: String): Response.Listener<TripReportV2Details?> {
    override fun onResponse(response: TripReportV2Details?) {
        // The first argument joins the two parts with a colon, so "a" and "b" give "a:b", and null
        // or empty trips give null as the last argument.
        continuation.resume(TripReportV2Response(
                "$firstPart:${secondPart}",
                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                0,
                if (response?.trips?.isNotEmpty() == true) response?.trips?.get(0) else null))
    }
}
