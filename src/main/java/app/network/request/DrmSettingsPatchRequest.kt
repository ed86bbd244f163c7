/*
 * Sends one DrmSettingsItem as the JSON body of an HTTP PATCH and expects a
 * PatchDrmSettingsResponse.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.PatchDrmSettingsResponse
import com.google.gson.Gson

class DrmSettingsPatchRequest(
        url: String,
        listener: Response.Listener<PatchDrmSettingsResponse>,
        errorListener: Response.ErrorListener,
        private val item: DrmSettingsItem,
        c: Class<PatchDrmSettingsResponse>
) : BaseApiRequest<PatchDrmSettingsResponse>(Method.PATCH, url, c, listener, errorListener) {

    /**
     * A new default Gson serializes the item on each call. The item reference is a private val and
     * cannot be swapped after construction.
     */
    override fun getBodyString(): String {
        return Gson().toJson(item)
    }
}
