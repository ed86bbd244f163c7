/*
 * Interprets a Gigya API reply according to the method it was built with. For the method equal to
 * one DSADF.dsadg value, an error message found in a nested map is added to the earlier response's
 * JSON and sent to errorListener, and a missing outer key goes to reportError. Otherwise, a
 * non-null pendingValue triggers a resend of the earlier response with a boolean read from the
 * reply. Without it, the reply is checked for device verification and forwarded under
 * providerLoginMethod.
 */
package app.auth.gigya

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xtn.seapsdk.DSADF

class ResponseParseCallback(
    private val method: String?,
    private val response: GigyaApiResponse?,
    private val mgr: GigyaAuthManager,
    private val pendingValue: String?,
    private val oauthToken: String?,
    private val signInProviders: String?,
    private val providerLoginMethod: String
) : GigyaCallback<GigyaApiResponse>() {

    override fun onSuccess(value: GigyaApiResponse) {
        if (method == DSADF.dsadg("", "")) {
            val parseValue = value.asMap()
            if (parseValue != null && parseValue.containsKey(DSADF.dsadg("", ""))) {
                val errorMap = parseValue[DSADF.dsadg("", "")] as MutableMap<*, *>
                if (errorMap.containsKey(DSADF.dsadg("", ""))) {
                    val errorMsg = errorMap[DSADF.dsadg("", "")] as String

                    var errorJson: JsonObject
                    try {
                        // A null or unparsable stored response, or one that is not a JSON object,
                        // leaves an empty JsonObject to carry the message.
                        errorJson = JsonParser.parseString(response?.asJson()) as JsonObject
                    } catch (e: Exception) {
                        errorJson = JsonObject()
                    }

                    errorJson.asJsonObject.addProperty(DSADF.dsadg("", ""), errorMsg)
                    mgr.errorListener?.onErrorResponse(mgr.getVolleyError(DSADF.dsadg("", ""), errorJson.toString()))
                }
            } else {
                mgr.reportError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            }
        } else {
            // Both pendingValue and method must be non-null; the early return skips
            // checkDeviceVerification.
            if (pendingValue != null && method != null) {
                val validation = (JsonParser.parseString(value.asJson()) as JsonObject)
                    .get(DSADF.dsadg("", "")).asBoolean
                mgr.sendSdkResponse(method, response, pendingValue, oauthToken.orEmpty(), signInProviders.orEmpty(), isCalledAfterScheEmailVisit = validation)
                return
            }
            mgr.checkDeviceVerification(value)
            mgr.sendSdkResponse(providerLoginMethod, value, DSADF.dsadg("", ""), oauthToken.orEmpty(), signInProviders.orEmpty())
        }
    }

    override fun onError(e: GigyaError) {
        mgr.handleGigyaError(providerLoginMethod, e, DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }
}
