package com.zaldetra.global.myuconnect.model.remoteoperations

import com.zaldetra.global.myuconnect.data.local.Notification
import java.io.Serializable

/**
 * One remote operation of the remote-operations file: the event it reports, the operations its button
 * depends on, and the notification (in-app text and action) its result shows.
 */
data class RemoteOperationEntity(
    val eventName: String? = null,
    val dependency: List<String>? = null,
    val notification: Notification? = null
) : Serializable
