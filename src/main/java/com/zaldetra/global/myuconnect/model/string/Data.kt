package com.zaldetra.global.myuconnect.model.string

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The content file versions of one version entry, by region ("iap" is the app's). */
@Keep
data class Data(
    @SerializedName("regionsContentVersion")
    val regionsContentCersion: HashMap<String, FileVersions>? = null
)
