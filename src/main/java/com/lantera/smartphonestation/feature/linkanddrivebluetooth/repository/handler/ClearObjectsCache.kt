/*
 * Forwards to clearObjectsCache on DQManager's MAIN_INSTANCE and adds no logic of its own.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import com.dralelix.sdk.core.DQManager

internal fun DraleLixHandlerImpl.clearObjectsCache() {
    DQManager.MAIN_INSTANCE.clearObjectsCache()
}
