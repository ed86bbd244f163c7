package com.zaldetra.global.myuconnect.model.enrollment

/**
 * A failed sign-in: the server's error code, its message (a JSON text for the errors that carry
 * details) and whether the sign-in was a social one.
 */
data class LoginError(
    val errorCode: String,
    val errorMessage: String?,
    val isSocial: Boolean,
)
