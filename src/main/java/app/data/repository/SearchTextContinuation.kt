package app.data.repository

import com.google.maps.errors.ApiException
import java.io.IOException

/**
 * Continuation for [VehicleRepository2.searchTextWithDistance].
 *
 * Holds the value passed back when the suspended function resumes and
 * re-invokes that function. Property [result]: the value passed by the
 * async continuation.
 */
class SearchTextContinuation(
    val repository: VehicleRepository2,
) {

    var result: Any? = null

    /**
     * Stores [result] and resumes the enclosing suspendable function.
     */
    @Throws(ApiException::class, IOException::class, InterruptedException::class)
    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        return repository.searchTextWithDistance(
            null,
            startLat = null,
            startLng = null,
        )
    }
}
