/*
 * Gives the equalizer screen the three band values as one Equalizer and steps a single band up or
 * down. The values come from three repository flows merged with combine, so a new value of any one
 * band emits the whole triple again. Every step goes through send, which acts only while the
 * orchestrator reports the car connected and turns a failure into an ErrorEvent.
 */
package com.lantera.smartphonestation.viewmodel.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.ISpeakerRepository
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools

/**
 * The equalizer's three bands, in the order the screen destructures them.
 */
data class Equalizer(
    val treble: Int,
    val middle: Int,
    val bass: Int,
)

/**
 * The equalizer of the car's speakers: the bands' shared range, their values, and a step up or
 * down of one band, sent while the car is connected.
 */
class EqualizerViewModel : ViewModel(), SpsKoinComponent {

    private val useCaseOrchestrator: AUseCaseOrchestrator by lazy(KoinPlatformTools.defaultLazyMode()) {
        EqualizerViewModelInjectOrchestrator(this, null, null).invoke() as AUseCaseOrchestrator
    }

    private val speakerRepository: ISpeakerRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        EqualizerViewModelInjectSpeakerRepository(this, null, null).invoke() as ISpeakerRepository
    }

    val equalizerRange: IntRange
        get() = speakerRepository.equalizerRange

    /**
     * combine emits nothing until each band flow has emitted once; as a getter, every read builds
     * a new combined flow.
     */
    val equalizerFlow: Flow<Equalizer>
        get() = combine(
            speakerRepository.equalizerTrebleFlow,
            speakerRepository.equalizerMiddleFlow,
            speakerRepository.equalizerBassFlow,
        ) { treble, middle, bass -> Equalizer(treble, middle, bass) }

    /**
     * Each call asks the repository for one step of one band; no check against equalizerRange
     * happens here.
     */
    fun equalizerTrebleUp() = send { increaseEqualizerTreble() }

    fun equalizerTrebleDown() = send { decreaseEqualizerTreble() }

    fun equalizerMiddleUp() = send { increaseEqualizerMiddle() }

    fun equalizerMiddleDown() = send { decreaseEqualizerMiddle() }

    fun equalizerBassUp() = send { increaseEqualizerBass() }

    fun equalizerBassDown() = send { decreaseEqualizerBass() }

    /**
     * The command is a suspend extension on the repository, so each button passes only the call to
     * make; its Boolean result is not used.
     */
    private fun send(command: suspend ISpeakerRepository.() -> Boolean?) {
        viewModelScope.launch {
            // Reads the connection state once at the moment of the tap; while disconnected the
            // step is dropped without any error.
            if (useCaseOrchestrator.isConnectedFlow().first()) {
                runCatching { speakerRepository.command() }
                    .onFailure { speakerRepository.dispatchErrorEvent(ErrorEvent(it)) }
            }
        }
    }
}
