package com.lantera.smartphonestation.feature.radiotuner.repository

import android.content.Context
import com.lantera.smartphonestation.core.base.interfaces.AVolumeRepository

/**
 * The phone's media volume, as the radio tuner screens show and set it.
 */
class RadioTunerVolumeRepository(context: Context) : AVolumeRepository(context)
