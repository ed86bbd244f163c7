package com.zaldetra.global.myuconnect.model.entitysync

import androidx.annotation.Keep

/** The body of an entity sync: the entities the backend is to send again when newer. */
@Keep
data class EntitySyncInput(
    val data: List<DataSync>
)
