package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * The band the head unit gives the playing station from. The tuner switches a DAB station over to
 * FM by itself when DAB reception is lost, so the FM side counts as switching.
 */
enum class BandSwitch(val isSwitching: Boolean) {
    FM_BAND_SWITCH(true),
    DAB_BAND_SWITCH(false),
}
