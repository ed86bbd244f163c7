/*
 * Builds the radio tuner band selector state and shares one replayed flow of it. The available
 * bands are read once, duplicates dropped, then combined with the current band and the signal
 * strength, which is adjusted while a seek runs. Sharing runs in a scope on the given context,
 * started by a strategy fed by the orchestrator's connection flow.
 */
package com.lantera.smartphonestation.feature.radiotuner.usecase

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.SharingWhileConditionIsTrue
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.view.RadioTunerBandSelectorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class GetRadoTunerBandSelectorStateUseCase(
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) :
    SpsKoinComponent {
    private val scope = CoroutineScope(coroutineContext)
    private val repository: IRadioTunerRepository by inject()
    private val useCaseOrchestrator by inject<AUseCaseOrchestrator>()
    /**
     * Created once per instance, so every invoke caller shares the same upstream; replay = 1 gives
     * a new collector the latest state at once.
     */
    private val flow: SharedFlow<RadioTunerBandSelectorView.State> = flow {
        emit(repository.getAvailableRadioTunerBands())
    }.map {
        it.toSet()
    }.transformLatest { availableBands ->
        val strengthFlow = repository.getSignalStrengthFlow().transformLatest {
            emitAll(
                repository.isSeekingOngoingFlow().map { isSeekingOngoing ->
                    // While seeking, the first field of the strength is forced to 1
                    if (isSeekingOngoing) {
                        it.copy(1)
                    } else {
                        it
                    }
                },
            )
        }
        // combine emits nothing until both the non-null band flow and the strength flow have each
        // produced a value.
        emitAll(
            combine(
                repository.getRadioTunerCurrentBandFlow().filterNotNull(),
                strengthFlow,
            ) { band, strength ->
                RadioTunerBandSelectorView.State(
                    availableBands = availableBands.toSet(),
                    currentBand = band,
                    signalStrength = strength,
                )
            },
        )
    }.shareIn(
        scope = scope,
        started = SharingWhileConditionIsTrue(
            condition = useCaseOrchestrator.isConnectedFlow(),
            completeOnDisconnection = true,
        ),
        replay = 1,
    )

    internal operator fun invoke(): SharedFlow<RadioTunerBandSelectorView.State> = flow
}
