package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import e.a.a.a.b_2
import e.a.a.e.a_2

/**
 * Despite the class name, this resolves SmartAudioRepository. The qualifier and parameters are
 * forwarded as given.
 */
internal class SpeedVolumeAdjustmentRepositoryInjector(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: (() -> e.a.a.l.a_2)?
) : () -> SmartAudioRepository {
    override fun invoke(): SmartAudioRepository {
        // The lookup is repeated on every invoke. It uses the scope of a b_2, and otherwise uses
        // koin.
        return (if (thisInject is e.a.a.e.b_2) thisInject.scope else thisInject.koin.e().b())
            .ag(SmartAudioRepository::class, qualifier, parameters)
    }
}
