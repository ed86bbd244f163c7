package com.zaldetra.global.myuconnect.model.event

import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationEntity

/** A remote operation on the vehicle [vin] that failed or ended, with the message shown and the request's correlation id. */
data class RemoteOperationErrorEvent(
    val vin: String,
    val remoteOperationEntity: RemoteOperationEntity,
    val message: String,
    val correlationId: String? = null
)
