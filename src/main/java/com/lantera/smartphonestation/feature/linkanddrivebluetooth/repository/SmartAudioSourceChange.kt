package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Who set the head unit's audio source: the user through this app, or anything else (the vehicle
 * itself, or the app on its own).
 */
enum class SmartAudioSourceSetterId {
    PhoneApp,
    Vehicle,
}

/**
 * One step of the audio source: the source before ([previousSource], null for the first one seen),
 * the source now and who set it.
 */
data class SmartAudioSourceChange(
    val previousSource: SmartAudioSource?,
    val newSource: SmartAudioSource,
    val setterId: SmartAudioSourceSetterId,
)

/**
 * The sources the head unit offers, sent as one byte per source: its index in
 * [SmartAudioSource.entries]. Unknown indexes are skipped.
 */
internal fun Flow<sdk.lib.shared.api.DQData>.availableAudioSourcesFlow(): Flow<List<SmartAudioSource>> =
    map { data -> data.value.asList().mapNotNull { SmartAudioSource.entries.getOrNull(it.toInt() and 0xFF) } }
