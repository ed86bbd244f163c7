package com.lantera.smartphonestation.feature.radiotuner.model

import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo

/**
 * Reception quality of the playing station, from 1 (weakest) up; null while unknown.
 */
data class SignalStrength(val quality: Int?) {
    companion object {
        fun fromRadioInfo(radioInfo: RadioInfo): SignalStrength = SignalStrength(radioInfo.signalQuality)
    }
}
