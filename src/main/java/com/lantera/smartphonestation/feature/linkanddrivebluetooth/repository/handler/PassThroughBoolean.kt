/*
 * Returns its argument unchanged and does not use the receiver.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

internal fun DraleLixHandlerImpl.passThroughBoolean(it: Boolean) = it
