/*
 * Sends a destination to the vehicle. For a place that is not from Google Maps and has no prepared
 * SendAndGoRequest, it hand-assembles an SDV command JSON from the place fields; otherwise it
 * serializes the SendAndGoRequest with Gson. Each string field goes through jsonString for
 * escaping, and the optional fields are chained so that only the last one present lacks a trailing
 * comma. The reply is parsed as VehicleDestinationResponse.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.VehicleDestinationResponse
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF

class VehicleDestinationRequest(
    url: String,
    val placeId: String?,
    val location: LatLng? = null,
    val name: String? = null,
    val description: String? = null,
    val address: String? = null,
    val phoneNumber: String? = null,
    val poiInfoProvider: PoiInfoProvider?,
    val sendAndGoRequest: SendAndGoRequest? = null,
    listener: Response.Listener<VehicleDestinationResponse>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<VehicleDestinationResponse>(url, VehicleDestinationResponse::class.java, listener, errorListener) {

    // Builds the JSON body by hand unless the destination comes from Google Maps or a prepared request exists
    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // A null poiInfoProvider also takes the hand-built branch, and the template then writes
        // the text null as the provider value.
        return if (poiInfoProvider != PoiInfoProvider.GOOGLE_MAPS && sendAndGoRequest == null) {
            // Each optional line ends with a comma only if some later field is non-null, which
            // keeps the JSON valid. For example, with name set and description, address and
            // phoneNumber null, longitude gets a comma and name does not. A null location writes
            // bare null for both coordinates.
            val longitude =
                if (name == null && description == null && address == null && phoneNumber == null)
                    "\t\t\t\"longitude\": ${location?.lng}\n"
                else
                    "\t\t\t\"longitude\": ${location?.lng},\n"

            // A null field contributes the DSADF.dsadg result instead of its line. These local
            // vals shadow the properties of the same name, but each initializer and null check
            // still reads the properties, because a local is not yet in scope there.
            val name =
                name?.let { if (description == null && address == null && phoneNumber == null) "\t\t\t\"name\": \"${jsonString(it)}\"\n" else "\t\t\t\"name\": \"${jsonString(it)}\",\n" }
                    ?: DSADF.dsadg("", "")

            val description =
                description?.let { if (address == null && phoneNumber == null) "\t\t\t\"description\": \"${jsonString(it)}\"\n" else "\t\t\t\"description\": \"${jsonString(it)}\",\n" }
                    ?: DSADF.dsadg("", "")

            val address = address?.let { if (phoneNumber == null) "\t\t\t\"address\": \"${jsonString(it)}\"\n" else "\t\t\t\"address\": \"${jsonString(it)}\",\n" } ?: DSADF.dsadg("", "")

            // The phone number is the last entry in the location object, so its line never ends in
            // a comma.
            val phone = phoneNumber?.let { "\t\t\t\"phoneNumber\": \"${jsonString(it)}\"\n" } ?: DSADF.dsadg("", "")

            "{\n\t\"command\": \"SDV\",\n\t\"params\": {\n\t\t\"location\": {\n\t\t\t\"placeid\": \"${placeId?.let { jsonString(it) }}\",\n\t\t\t\"latitude\": ${location?.lat},\n${longitude}${name}${description}${address}$phone\t\t},\n\t\t\"routePreference\": \"Fast\",\n\t\t\"poiInfoProvider\": \"$poiInfoProvider\"\n\t}\n}"
        } else {
            // This branch is reached for Google Maps places or when a prepared request is given.
            // If poiInfoProvider is GOOGLE_MAPS and sendAndGoRequest is null, Gson writes the
            // literal null.
            Gson().toJson(sendAndGoRequest)
        }
    }

    /**
     * Escapes a value for use inside a JSON string literal by letting Gson quote it and then
     * cutting off the outer quotes. For example, He said "hi" becomes He said \"hi\".
     */
    private fun jsonString(value: String): String {
        val quoted = GsonBuilder().disableHtmlEscaping().create().toJson(value)
        // Gson always wraps a string in one leading and one trailing quote, so dropping the first
        // and last characters leaves only the escaped content.
        return quoted.substring(1, quoted.length - 1)
    }
}
