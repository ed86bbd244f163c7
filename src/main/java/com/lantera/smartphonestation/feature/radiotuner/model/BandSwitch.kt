package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * The band the head unit gives the playing station from. The tuner switches a DAB station over to
 * FM by itself when DAB reception is lost, so the FM side counts as switching: from [fromBand]
 * (the band chosen) to [toBand] (the band heard).
 */
enum class BandSwitch(val isSwitching: Boolean, val fromBand: RadioTunerBand, val toBand: RadioTunerBand) {
    FM_BAND_SWITCH(true, RadioTunerBand.DAB, RadioTunerBand.FM),
    DAB_BAND_SWITCH(false, RadioTunerBand.FM, RadioTunerBand.DAB),
}
