package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioTrustedDevicesRepository
import e.a.a.a.b_2
import e.a.a.e.a_2

/**
 * This is a provider for SmartAudioTrustedDevicesRepository. The qualifier and parameters are
 * forwarded unchanged, including null.
 */
internal class SmartAudioTrustedDevicesRepositoryInjector(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: (() -> e.a.a.l.a_2)?
) : () -> SmartAudioTrustedDevicesRepository {
    override fun invoke(): SmartAudioTrustedDevicesRepository {
        // Each invoke looks up again. The scope of a b_2 takes precedence, and any other a_2 falls
        // back to its koin.
        return (if (thisInject is e.a.a.e.b_2) thisInject.scope else thisInject.koin.e().b())
            .ag(SmartAudioTrustedDevicesRepository::class, qualifier, parameters)
    }
}
