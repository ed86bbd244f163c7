package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerBand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The tuner of the head unit, as PIMS reports it.
 */
class RadioTunerTunerApi(private val pimsRepository: IPimsRepository) {

    /** The band of the station the tuner plays, each time it changes. */
    fun getRadioTunerCurrentBand(): Flow<RadioTunerBand?> =
        pimsRepository.currentStationInfoFlow.map { it.band.toRadioTunerBand() }.distinctUntilChanged()
}
