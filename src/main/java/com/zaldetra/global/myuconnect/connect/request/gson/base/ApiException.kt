package com.zaldetra.global.myuconnect.connect.request.gson.base

import app.model.pair.StringPair

/**
 * An error the server answered with: its name, the HTTP status (errorCode), the message, the network
 * error it came with and the error body as parsed. BaseJsonDeserializerWithErrorManagement reads it
 * from an error body.
 */
data class ApiException(
    val errorName: String = "",
    val status: Int = 0,
    val body: String = "",
    @set:JvmName("assignException")
    var exception: Throwable? = null,
    val volleyErrorResponse: StringPair? = null
) : Exception(body, exception) {

    /** The HTTP status of the error. */
    val errorCode: Int
        get() = status

    /** Attaches the network error this exception was parsed from. */
    fun setException(error: Throwable?) {
        exception = error
    }
}
