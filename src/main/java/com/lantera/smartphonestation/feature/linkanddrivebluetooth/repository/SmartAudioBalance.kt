package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler.DraleLixHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import sdk.lib.shared.api.DQData

/**
 * Writes the balance [level] as one byte centred on 15, the way getAudioBalanceFlow reads it back
 * (level -15 goes out as 0, 0 as 15, 15 as 30). True only when the write was sent.
 */
internal suspend fun setAudioBalanceBody(level: Int, koin: KoinComponent): Boolean =
    koin.get<DraleLixHandler>().write(
        "audioBalanceSet",
        DQData(byteArrayOf((level + 15).toByte())),
        true
    ) == true
