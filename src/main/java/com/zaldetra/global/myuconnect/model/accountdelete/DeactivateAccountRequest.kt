/*
 * Builds a Volley DELETE request that sends a DeleteAccountBody as JSON and parses the reply into
 * DefaultResponse for the success or error listener.
 */
package com.zaldetra.global.myuconnect.model.accountdelete

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.google.gson.Gson

class DeactivateAccountRequest(
    url: String,
    body: DeleteAccountBody?,
    success: Response.Listener<DefaultResponse>,
    error: Response.ErrorListener
) : BaseApiRequest<DefaultResponse>(
    Request.Method.DELETE,
    url,
    DefaultResponse::class.java,
    success,
    error) {

    /**
     * The body is serialized once, at construction; a null body becomes the JSON text null rather
     * than an empty string.
     */
    @JvmField
    val bodyString: String = Gson().toJson(body)

    override fun getBodyString(): String {
        return bodyString
    }
}
