package com.zaldetra.global.myuconnect.model.servicestatus

import androidx.annotation.Keep

/** The answer to a service review; the app reads nothing from it but its arrival. */
@Keep
class PostReviewResponse
