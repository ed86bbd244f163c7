/*
 * Makes the coroutine waiting for VehicleEquipment throw the VolleyError when its request fails.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.telvibex.VehicleEquipment
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class VehicleEquipmentErrorListener(
    private val continuation: CancellableContinuation<VehicleEquipment>,
) : Response.ErrorListener {

    /**
     * Has no effect if the coroutine was already cancelled.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
