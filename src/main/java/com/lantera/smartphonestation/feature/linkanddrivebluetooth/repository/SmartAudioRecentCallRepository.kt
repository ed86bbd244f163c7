/*
 * Shares the recent-call list as one replayed flow for all collectors. Its upstream emits a single
 * empty list and then stays open, and sharing is governed by the orchestrator's connection flow.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.SharingWhileConditionIsTrue
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioRecentCall
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn
import org.koin.core.component.inject

class SmartAudioRecentCallRepository : SpsKoinComponent {
    private val useCaseOrchestrator: AUseCaseOrchestrator by inject()

    /**
     * replay = 1 hands the latest list to each new collector at once. Upstream runs in
     * InternalCoroutine.SCOPE_IO, not in the collector's scope.
     */
    private val recentCallsSharedFlow: SharedFlow<List<SmartAudioRecentCall>> =
        channelFlow<List<SmartAudioRecentCall>> {
            send(emptyList())
            // Keeps the upstream open after the first send, since channelFlow would otherwise
            // complete once the block ends.
            awaitClose()
        }.shareIn(
            scope = InternalCoroutine.SCOPE_IO,
            started = SharingWhileConditionIsTrue(useCaseOrchestrator.isConnectedFlow(), true),
            replay = 1
        )

    val recentCallsFlow: Flow<List<SmartAudioRecentCall>>
        get() = recentCallsSharedFlow
}
