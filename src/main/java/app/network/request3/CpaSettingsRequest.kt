/*
 * Fetches CPA settings the same way: GsonApiRequest parses the response into
 * CpaModel.Get.CpaSettings and hands it to listener, or calls errorListener on failure.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import com.xtn.seapsdk.DSADF

/**
 * Get CPA Settings
 */
class CpaSettingsRequest(
    url: String,
    listener: Response.Listener<CpaModel.Get.CpaSettings>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<CpaModel.Get.CpaSettings>(
    url,
    CpaModel.Get.CpaSettings::class.java,
    listener,
    errorListener
) {
    /**
     * Overrides the inherited endpoint with the result of DSADF.dsadg.
     */
    override fun getEndpoint(): String = DSADF.dsadg("", "")
}
