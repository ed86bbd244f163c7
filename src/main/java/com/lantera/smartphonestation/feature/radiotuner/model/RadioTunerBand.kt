package com.lantera.smartphonestation.feature.radiotuner.model

import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSourceType
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsBand

/**
 * A tuner band; the declaration order is the order bands are cycled through.
 */
enum class RadioTunerBand { AM, FM, DAB }

/** The head unit audio source that plays this band. */
fun RadioTunerBand.toAudioSourceType(): AudioSourceType = when (this) {
    RadioTunerBand.AM -> AudioSourceType.TUNER_AM
    RadioTunerBand.FM -> AudioSourceType.TUNER_FM
    RadioTunerBand.DAB -> AudioSourceType.TUNER_DAB
}

fun RadioTunerBand.toPimsBand(): PimsBand = when (this) {
    RadioTunerBand.AM -> PimsBand.AM
    RadioTunerBand.FM -> PimsBand.FM
    RadioTunerBand.DAB -> PimsBand.DAB
}

fun PimsBand.toRadioTunerBand(): RadioTunerBand = when (this) {
    PimsBand.AM -> RadioTunerBand.AM
    PimsBand.FM -> RadioTunerBand.FM
    PimsBand.DAB -> RadioTunerBand.DAB
}

/** The band a tuner audio source plays, or null for a source that is no tuner. */
fun toRadioTunerBandOrNull(type: AudioSourceType?): RadioTunerBand? = when (type) {
    AudioSourceType.TUNER_AM -> RadioTunerBand.AM
    AudioSourceType.TUNER_FM -> RadioTunerBand.FM
    AudioSourceType.TUNER_DAB -> RadioTunerBand.DAB
    else -> null
}
