/*
 * Loads a partner promotion, stops the progress indicator and then shows an error or applies the
 * promo, depending on which details came back.
 */
package app.ui.base2

import app.util2.getOrNull
import com.zaldetra.global.myuconnect.application.FcaApplication

suspend fun HomeActivity.promoLoadCoroutine(partnerId: String, timeoutMs: Long, hasProduct: Boolean) {
        val svc = FcaApplication.getService()
        val result = svc.getPromoPartner(partnerId, timeoutMs)
        val promoData = result.getOrNull()
        stopProgress()
        // The safe call sends both a null promoData and missing partner details into this branch.
        if (promoData?.partnerDetails == null) {
            // second flag keeps its default value
            showPromoError(true, partnerMissing = true)
        } else if (promoData.productDetails == null) {
            // Partner details exist here, but product details are missing.
            showPromoError(true, true)
        } else {
            // Reached only when both partner and product details are present, and hasProduct is
            // passed through unchanged.
            applyPromo(true, hasProduct, promoData)
        }
    }
