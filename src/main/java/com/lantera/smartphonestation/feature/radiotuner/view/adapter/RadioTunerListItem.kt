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

        /**
         * The station's logo: the list view model hands the logo path in as [programName], empty
         * when the station has none.
         */
        val icon: String?
            get() = programName?.takeIf { it.isNotEmpty() }

        /** The heart is shown for a station that can hold a preset slot. */
        val isHeartVisible: Boolean
            get() = isSelectable
    }
}
