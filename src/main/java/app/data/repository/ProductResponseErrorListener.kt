/*
 * Fails the coroutine awaiting a marketplace product response with the Volley error, so the
 * suspended caller receives it as a thrown exception.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ProductResponseErrorListener(private val continuation: CancellableContinuation<MarketplaceModel.Get.ProductResponse?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
