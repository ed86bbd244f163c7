package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * What the favorites carousel shows: the presets of [band] with their logos. [currentPlayingIndex]
 * is the position of the playing station among them (-1 when it is none of them) and
 * [lastPresetIndex] that of the preset tuned last (-1 when none). [hasBandChanged] tells the
 * carousel to centre itself again; the carousel clears it once done.
 */
class RadioTunerFavoriteCarouselState(
    val band: RadioTunerBand,
    val list: List<RadioTunerStationModelView>,
    val currentPlayingIndex: Int,
    val lastPresetIndex: Int,
    var hasBandChanged: Boolean,
)
