package com.lantera.smartphonestation.feature.radiotuner.utils

import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository

/**
 * The radio tuner's volume: the head unit's, through [radioTunerRepository], and the phone's,
 * through [volumeRepository].
 */
class RadioTunerVolumeManager(
    val radioTunerRepository: IRadioTunerRepository,
    val volumeRepository: IVolumeRepository,
)
