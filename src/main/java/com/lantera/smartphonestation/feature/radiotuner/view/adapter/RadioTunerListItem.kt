package com.lantera.smartphonestation.feature.radiotuner.view.adapter

import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation

/**
 * A row of the station list: a letter header or a station.
 */
sealed class RadioTunerListItem {

    /** A group header; [label] is a label key when [isLabelKey]. */
    data class Header(val label: String, val isLabelKey: Boolean = false) : RadioTunerListItem()

    /** A station of [band] with its program name and its row's states. */
    data class Station(
        val programName: String?,
        val isSelectable: Boolean,
        val isFavorite: Boolean,
        val isPlaying: Boolean,
        val band: RadioTunerBand,
        val station: RadioTunerStation,
    ) : RadioTunerListItem() {
        val stationObj: RadioTunerStation
            get() = station
    }
}
