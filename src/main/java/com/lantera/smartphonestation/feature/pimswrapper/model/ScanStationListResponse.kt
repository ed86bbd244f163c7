package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * The station list a PIMS scan answers with.
 */
data class ScanStationListResponse(val stations: List<PimsStation>)
