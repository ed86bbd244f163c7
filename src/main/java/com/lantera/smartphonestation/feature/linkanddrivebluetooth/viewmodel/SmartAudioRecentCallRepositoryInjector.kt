package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRecentCallRepository
import e.a.a.a.b_2
import e.a.a.e.a_2

/**
 * This is a provider for SmartAudioRecentCallRepository. The qualifier and parameters are passed
 * through exactly as given, including null.
 */
internal class SmartAudioRecentCallRepositoryInjector(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: (() -> e.a.a.l.a_2)?
) : () -> SmartAudioRecentCallRepository {
    override fun invoke(): SmartAudioRecentCallRepository {
        // Nothing is cached, so every invoke repeats the lookup. If thisInject is a b_2, its own
        // scope is used. Otherwise the lookup goes through its koin.
        return (if (thisInject is e.a.a.e.b_2) thisInject.scope else thisInject.koin.e().b())
            .ag(SmartAudioRecentCallRepository::class, qualifier, parameters)
    }
}
