package com.zaldetra.global.myuconnect.connect.request.gson.base

import app.model.pair.StringPair
import com.android.volley.VolleyError

/**
 * An error answer of the API, as BaseJsonDeserializerWithErrorManagement reads it (name, code and message)
 * or as the requests build it from a failed call: [status] is the error's code, [exception] the network error
 * it came with and [errorPair] the error body's pair of texts, if it had one.
 */
data class ApiException @JvmOverloads constructor(
    val errorName: String = "",
    val status: Int = 0,
    val errorMessage: String = "",
    @set:JvmName("assignException")
    var exception: VolleyError? = null,
    val errorPair: StringPair? = null
) : Exception(errorMessage, exception) {

    /** The error's code under the name its callers read. */
    val errorCode: Int
        get() = status

    fun setException(error: VolleyError?) {
        exception = error
    }
}
