package com.lantera.smartphonestation.feature.radiotuner.model

import kotlin.math.abs

/**
 * The stations of [StationsInfo] for some mobile country codes, indexed to find a station's logo
 * id and name.
 */
class LogoStationLookup private constructor(
    private val fmStations: Map<Pair<String, String>, List<StationsInfo.StationInfo>>,
    private val dabStations: Map<Pair<String, String>, StationsInfo.StationInfo>,
) {

    companion object {
        /** Frequencies closer than this, in MHz, are the same. */
        private const val FREQUENCY_TOLERANCE_MHZ = 0.05

        /** Indexes the stations of [possibleMccList]; no stations info gives an empty lookup. */
        fun init(possibleMccList: Iterable<String>, stationsInfo: StationsInfo?): LogoStationLookup {
            val mccSet = possibleMccList.toSet()
            val stations = stationsInfo?.stations.orEmpty().filter { it.mcc in mccSet }
            return LogoStationLookup(
                fmStations = stations
                    .filter { it.fmpi != null }
                    .groupBy { it.mcc to it.fmpi!!.lowercase() },
                dabStations = stations
                    .filter { it.sidc != null }
                    .associateBy { it.mcc to it.sidc!!.lowercase() },
            )
        }
    }

    /**
     * The logo id and name of the FM station with PI code [fmpi] in [mcc]; where several share the
     * code, the one on [frequency] (MHz) wins.
     */
    fun findStationLogoAndNameForFmpi(mcc: String, fmpi: String, frequency: Double): Pair<Long, String>? {
        val candidates = fmStations[mcc to fmpi.lowercase()] ?: return null
        val station = candidates.firstOrNull { candidate ->
            candidate.frequencies?.any { abs(it - frequency) < FREQUENCY_TOLERANCE_MHZ } == true
        } ?: candidates.first()
        return station.id to station.name.orEmpty()
    }

    /** The logo id and name of the DAB station with service id [sidc] in [mcc]. */
    fun findStationLogoAndNameForDabsid(mcc: String, sidc: String): Pair<Long, String>? =
        dabStations[mcc to sidc.lowercase()]?.let { it.id to it.name.orEmpty() }
}
