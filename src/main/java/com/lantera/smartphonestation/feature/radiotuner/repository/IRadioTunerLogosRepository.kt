package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.StationExtraInfo
import kotlinx.coroutines.flow.Flow

/**
 * Looks up the logo and listed name of tuner stations.
 */
interface IRadioTunerLogosRepository {

    fun getRadioStationInfoFlow(station: RadioTunerStation): Flow<Pair<RadioTunerStation, StationExtraInfo>>

    fun getRadioStationsInfoFlow(stationsList: Collection<RadioTunerStation>): Flow<Collection<Pair<RadioTunerStation, StationExtraInfo>>>
}
