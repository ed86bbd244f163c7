/*
 * Removes every VehicleInfoRequest from the repository session's items, resumes the waiting
 * coroutine with the response or a failure, then asks the item handler to refresh.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.VehicleInfoResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class VehicleInfoResponseListener(private val repository: VehicleRepository, private val continuation: CancellableContinuation<VehicleInfoResponse?>): Response.Listener<VehicleInfoResponse?> {
    override fun onResponse(response: VehicleInfoResponse?) {
        // Items of other types are kept.
        repository.session.items.removeAll(ConnectionEntryFilter)
        // A response without a timestamp counts as a failure
        if (response!!.timestamp != null) {
            continuation.resume(response)
        } else {
            continuation.resumeWithException(VolleyError(DSADF.dsadg("", "")))
        }
        // This runs after either branch and is skipped when itemHandler is null.
        repository.api.itemHandler?.refresh()
    }
}
