package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/**
 * The sign-in of an account of the former sign-in service: the request's body holds what the user typed,
 * the answer the session it opened or the error that refused it.
 */
@Keep
data class LoginLegacyModel(
    val email: String? = null,
    val password: String? = null,
    val application: String? = null,
    val biometric: Boolean = false,
    val channel: String? = null,
    val sessionResponse: SessionResponse? = null,
    val errorCode: String? = null,
    val errorDetails: String? = null
) {
    /** The session that the former service opened, or its error code. */
    @Keep
    data class SessionResponse(
        val errorCode: String? = null
    )
}
