package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The app's remote configuration, kept as the JSON it came in (see UserSession.appConfigJson). */
@Keep
data class AppConfigResponse(@SerializedName("appConfig") val appConfig: JsonObject? = null)
