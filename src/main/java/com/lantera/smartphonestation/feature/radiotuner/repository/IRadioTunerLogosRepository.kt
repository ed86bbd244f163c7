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

    /**
     * The logo of [station] (an FM station by its RDS/RBDS PI code, a DAB one by its service id)
     * from the lookup already built for the current country; a station without a sid takes the
     * sid of the same station in [stations]. Null when there is no logo or no lookup yet.
     */
    fun getTunerRBDSStationLogoFilePath(station: RadioTunerStation, stations: Collection<RadioTunerStation>): String?
}
