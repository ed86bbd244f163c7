/*
 * Bridges a Resource callback to a suspended coroutine: LOADING updates are ignored, and the first
 * other status resumes the continuation with the resource's data, which may be null.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class VehicleImageCallback(
    private val continuation: CancellableContinuation<VehiclesImageResponse?>
) : (Resource<VehiclesImageResponse>) -> Unit {
    override fun invoke(resource: Resource<VehiclesImageResponse>) {
        onResponse(resource)
    }

    fun onResponse(resource: Resource<VehiclesImageResponse>) {
        if (resource.status != Resource.Status.LOADING) {
            // A second non-LOADING call would resume an already-resumed continuation, which throws
            // IllegalStateException.
            continuation.resume(resource.data)
        }
    }
}
