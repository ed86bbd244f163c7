/*
 * Resumes the coroutine awaiting marketplace partners with only the partners whose status is
 * ACTIVE.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MarketplacePartnersResponseListener(private val continuation: CancellableContinuation<Array<MarketplaceModel.MarketplacePartner>?>): Response.Listener<Array<MarketplaceModel.MarketplacePartner>> {
    override fun onResponse(response: Array<MarketplaceModel.MarketplacePartner>?) {
        // Partner order is kept and a null response stays null; for example, three partners with
        // one ACTIVE resume the coroutine with a one-element array.
        continuation.resume(response?.filter { it.partnerStatus == MarketplaceModel.PartnerStatus.ACTIVE }?.toTypedArray())
    }
}
