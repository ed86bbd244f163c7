package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/** The user's Cognito identity as the backend returns it: the identity id ("region:uuid") and its token. */
@Keep
data class LambdaAwsObject(
    val identityId: String,
    val token: String
)
