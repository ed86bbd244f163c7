/*
 * Gives the audio player feature one entry point for its stored settings and its analytics events.
 * Quality per source and the equalizer's on/off state and settings pass straight through to the
 * injected AudioPlayerPreferences, and its flows are returned unchanged. Analytics info is kept
 * only in memory: it is pushed into one shared flow that collectors of getAudioAnalyticsInfoFlow
 * receive.
 */
package com.lantera.smartphonestation.feature.audioplayer.repository

import org.koin.core.component.inject
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.common.PublisherFlow
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Quality
import com.lantera.smartphonestation.feature.audioplayer.persistence.AudioPlayerPreferences
import com.lantera.smartphonestation.feature.audioplayer.repository.model.AudioAnalyticsInfo
import com.lantera.smartphonestation.feature.audioplayer.repository.model.EqualizerSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The repository of the audio player feature.
 */
internal object AudioPlayerRepository : SpsKoinComponent {
    /**
     * Resolved by Koin on first use, so the first call to any preference method needs the Koin
     * graph to be started.
     */
    private val audioPlayerPreferences: AudioPlayerPreferences by inject()

    /**
     * Analytics events are not persisted; a collector only sees values emitted while it is
     * subscribed, as far as the PublisherFlow's replay allows.
     */
    private val audioAnalyticsInfoFlow: MutableSharedFlow<AudioAnalyticsInfo> = PublisherFlow()

    fun setAudioPlayerQuality(source: String, quality: Quality) {
        audioPlayerPreferences.setAudioPlayerQuality(source, quality)
    }

    fun getAudioPlayerQualityFlow(source: String): Flow<Quality?> {
        return audioPlayerPreferences.getAudioPlayerQualityFlow(source)
    }

    fun getAudioAnalyticsInfoFlow(): Flow<AudioAnalyticsInfo> {
        return audioAnalyticsInfoFlow
    }

    fun sendAudioAnalyticsInfo(analyticsInfo: AudioAnalyticsInfo) {
        // tryEmit does not suspend; its Boolean result is ignored, so an event that cannot be
        // emitted at once is not sent.
        audioAnalyticsInfoFlow.tryEmit(analyticsInfo)
    }

    fun getAudioPlayerEqualizerEnabledFlow(): Flow<Boolean?> {
        return audioPlayerPreferences.getAudioPlayerEqualizerEnabledFlow()
    }

    fun setAudioPlayerEqualizerEnabled(isEnabled: Boolean) {
        audioPlayerPreferences.setAudioPlayerEqualizerEnabled(isEnabled)
    }

    fun getAudioPlayerEqualizerSettingsFlow(): Flow<EqualizerSettings?> {
        return audioPlayerPreferences.getAudioPlayerEqualizerSettingsFlow()
    }

    fun setAudioPlayerEqualizerSettings(equalizerSettings: EqualizerSettings) {
        audioPlayerPreferences.setAudioPlayerEqualizerSettings(equalizerSettings)
    }
}
