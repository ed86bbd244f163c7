/*
 * Delegates straight to subscribeToProperties with the same scope and adds nothing else.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import kotlinx.coroutines.CoroutineScope

internal suspend fun DraleLixHandlerImpl.subscribeOnConnectionEstablished(
    scope: CoroutineScope
) {
    subscribeToProperties(scope)
}
