package com.lantera.smartphonestation.exposed

import kotlinx.coroutines.flow.Flow

/**
 * What the host app hands the SDK for Pims: the provider and whether it is logged in; requests
 * wait for [pimsLoginFlow] to give true.
 */
data class PimsBundle(
    val pims: PimsProvider,
    val pimsLoginFlow: Flow<Boolean>,
)
