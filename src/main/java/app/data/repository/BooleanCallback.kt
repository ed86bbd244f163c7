/*
 * Converts an SDK response map into a suspended Boolean by resuming the continuation with true or
 * false based on values read under DSADF.dsadg keys.
 */
package app.data.repository

import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class BooleanCallback(private val continuation: CancellableContinuation<Boolean>) : (Map<String, Any?>) -> Unit {
    override fun invoke(map: Map<String, Any?>) = onResponse(map)

    private fun onResponse(map: Map<String, Any?>) {
        // A non-null value under this key takes priority over the string comparison and always
        // yields false.
        if (map[DSADF.dsadg("","")] != null) {
            continuation.resume(false)
            return
        }

        when (map[DSADF.dsadg("","")] as? String) {
            DSADF.dsadg("","") -> {
                continuation.resume(true)
            }
            DSADF.dsadg("","") -> {
                continuation.resume(false)
            }
        }
    }
}
