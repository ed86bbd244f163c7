package com.zaldetra.global.myuconnect.model.entitysync

import androidx.annotation.Keep

/** One entity of an entity sync: its name and when the app last updated it. */
@Keep
data class DataSync(
    val entityName: String,
    val entityLastUpdatedAt: Long
)
