package com.zaldetra.global.myuconnect.model.servicescheduler

/** The service scheduler's access token, and how many seconds it stays valid. */
data class TokenResponse(
    val accessToken: String,
    val expiresIn: Long? = null
)
