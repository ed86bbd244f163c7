package com.zaldetra.global.myuconnect.model.remoteoperations

import com.zaldetra.global.myuconnect.data.local.Notification
import java.io.Serializable

/**
 * One remote operation of the remote-operations file: the event it reports, the operations its button
 * depends on, the notification (in-app text and action) its result shows, its command and its result banners' labels.
 */
data class RemoteOperationEntity(
    val eventName: String? = null,
    val dependency: List<String>? = null,
    val notification: Notification? = null,
    /** The command the operation sends to the vehicle. */
    val command: String = "",
    /** The label keys of the banner its result shows. */
    val successMessage: String? = null,
    val errorMessage: String? = null,
    val timeoutMessage: String? = null
) : Serializable
