package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/** The answer to a preference update; the app reads nothing from it but its arrival. */
@Keep
class UpdatePreferenceResponse
