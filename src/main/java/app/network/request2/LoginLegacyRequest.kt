/*
 * Sends the login model as a JSON body with a DSADF-supplied content type and expects the same
 * LoginLegacyModel type back in the listener.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.LoginLegacyModel
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

//user login
class LoginLegacyRequest(url: String,
                         val loginData: LoginLegacyModel,
                         listener: Response.Listener<LoginLegacyModel>,
                         errorListener: Response.ErrorListener) : BaseApiRequest<LoginLegacyModel>(url, LoginLegacyModel::class.java, listener, errorListener) {
    /**
     * Default Gson escapes HTML-sensitive characters in field values and omits null fields of the
     * login data.
     */
    override fun getBodyString(): String {
        val gson = Gson()
        return gson.toJson(loginData)
    }

    /**
     * The content type string comes from DSADF.dsadg, not from a literal here.
     */
    override fun getBodyContentType(): String {
        return DSADF.dsadg("", "")
    }
}
