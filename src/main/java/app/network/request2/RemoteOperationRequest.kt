/*
 * Builds a request body by formatting the two identifiers into a template from DSADF and expects a
 * RemoteOperationModel response.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationModel
import com.xtn.seapsdk.DSADF

class RemoteOperationRequest(url: String,
                             val primaryId: String,
                             val secondaryId: String,
                             listener: Response.Listener<RemoteOperationModel>,
                             errorListener: Response.ErrorListener
) : BaseApiRequest<RemoteOperationModel>(url, RemoteOperationModel::class.java, listener, errorListener) {
    override fun getBodyString(): String {
        // String.format substitutes primaryId and then secondaryId into the template in that
        // order, so the template's placeholders must match that order and count.
        return String.format(DSADF.dsadg("", ""), primaryId, secondaryId)
    }
}
