/*
 * Asks for one PNG vehicle image at the given width and a fixed pixel height, then on any 2xx
 * reply calls setWearEnabled(true) before the base class parses the response.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import app.util.GraphicStyles
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse

class VehiclesImageRequest(url: String,
                           val imageId: String,
                           val width: Int,
                           listener: Response.Listener<VehiclesImageResponse>,
                           errorListener: Response.ErrorListener

) : BaseApiRequest<VehiclesImageResponse>(url, VehiclesImageResponse::class.java, listener, errorListener) {
    override fun getBodyString(): String {

        // height is fixed at 140 dp, converted to pixels
        val height = GraphicStyles.dpToPxCeil(140)
        // Kotlin templates insert width and height first, and String.format then fills the single
        // %s with imageId, so the body always lists exactly one image.
        return String.format("{ \"imageURLs\": [{ \"id\": \"%s\", \"width\": $width, \"height\": $height, \"resp\": \"png\" }]}", imageId)
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<VehiclesImageResponse> {

        // The status stays null when the response is null, so that case skips the range check and
        // goes straight to the base parser.
        var statusCode: Int? = null
        if (response != null) statusCode = response.statusCode
        // The range is 200 inclusive to 300 exclusive: 204 enables the flag, while 300 or 304 do
        // not, and parsing continues either way.
        if (statusCode != null && 200 <=statusCode && statusCode <300) setWearEnabled(true)
        return super.parseNetworkResponse(response)
    }
}
