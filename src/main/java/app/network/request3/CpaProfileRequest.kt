/*
 * Volley request that GsonApiRequest parses into a CpaModel.Get.CpaProfile, passing it to listener
 * or any failure to errorListener.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import com.xtn.seapsdk.DSADF

/**
 * Get CPA Profile
 */
class CpaProfileRequest(
    url: String, listener:
    Response.Listener<CpaModel.Get.CpaProfile>, errorListener: Response.ErrorListener
) : GsonApiRequest<CpaModel.Get.CpaProfile>(
    url, CpaModel.Get.CpaProfile::class.java, listener, errorListener
) {
    /**
     * The endpoint comes from DSADF.dsadg, not the inherited value.
     */
    override fun getEndpoint(): String = DSADF.dsadg("", "")
}
