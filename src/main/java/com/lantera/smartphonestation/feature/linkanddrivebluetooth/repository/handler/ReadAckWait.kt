/*
 * Suspends until commandRequestACKed emits a value that readAckPredicate accepts for this command,
 * and returns that value.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import kotlinx.coroutines.flow.first

internal class ReadAckWait(private val impl: DraleLixHandlerImpl, private val command: String) {

    suspend operator fun invoke() = impl.commandRequestACKed.first(readAckPredicate(command))
}
