/*
 * Signals completion of a request that yields no data: the Unit from Volley is passed through
 * deliverUnit to resume the caller.
 */
package app.data.repository

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class UnitListener(val continuation: CancellableContinuation<Unit>) : Response.Listener<Unit> {

    override fun onResponse(response: Unit) {
        deliverUnit(response)
    }

    fun deliverUnit(unit: Unit) {
        continuation.resume(unit)
    }
}
