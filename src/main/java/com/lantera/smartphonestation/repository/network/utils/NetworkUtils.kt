package com.lantera.smartphonestation.repository.network.utils

import com.lantera.smartphonestation.core.base.interfaces.INetworkUtils

/**
 * The one [INetworkUtils] of the SDK, registered by the main module.
 */
object NetworkUtils : INetworkUtils
