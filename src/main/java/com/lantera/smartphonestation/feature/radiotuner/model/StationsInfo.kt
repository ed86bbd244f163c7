package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * The station names and logos the backend knows, per mobile country code (MCC). FM stations are
 * found by their PI code (lowercase hex) and frequency in MHz, DAB stations by their service id
 * (lowercase hex); [StationInfo.id] names the logo.
 */
data class StationsInfo(
    val stations: List<StationInfo>,
) {
    data class StationInfo(
        val id: Long,
        val name: String?,
        val mcc: String,
        val fmpi: String?,
        val frequencies: List<Double>?,
        val sidc: String?,
    )
}

/**
 * A country, by its ISO code, with its mobile country code and the codes of linked countries whose
 * stations are received there too.
 */
data class StationMccInfo(
    val iso: String?,
    val mcc: String,
    val linkedMcc: List<String>,
)
