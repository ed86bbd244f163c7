package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Frequency ranges of a band, each a [min, max] pair, both bounds inclusive.
 */
data class RadioFrequencyInfo(val ranges: List<List<Int>>)
