package com.lantera.smartphonestation.feature.radiotuner.model

import com.lantera.smartphonestation.core.model.frequency.RadioFrequency
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.RadioTunerListItem

/**
 * What the station list shows: the scan under way, or the list of a band.
 */
sealed class RadioTunerListState {

    /** A scan is running; [progress] is the number of stations found so far. */
    data class ScanningState(val progress: Int) : RadioTunerListState()

    /**
     * The stations of [band] with their headers. [playingIndex] is the position of the playing
     * station (-1 when it isn't listed), [mutableIndex] the position of each letter's header and
     * [indexedFrequencies] the frequencies of the non-DAB stations; [hasSortByName] tells that no
     * station has a name, so the letter filter is left out.
     */
    class ListState(
        val band: RadioTunerBand,
        val playingIndex: Int,
        updatePlayingIndex: Boolean,
        val list: List<RadioTunerListItem>,
        val indexedFrequencies: List<RadioFrequency>,
        val mutableIndex: Map<String, Int>,
        val hasSortByName: Boolean,
    ) : RadioTunerListState() {
        val currentPlayingIndex: Int
            get() = playingIndex

        /** True until the list has scrolled to a newly playing station. */
        var hasPlayingIndexChanged: Boolean = updatePlayingIndex

        val abcFilterHeaders: Map<String, Int>
            get() = mutableIndex

        val frequencyFilterFrequencies: List<RadioFrequency>
            get() = indexedFrequencies

        val shouldSkipABCFilter: Boolean
            get() = hasSortByName
    }
}
