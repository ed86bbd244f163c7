package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import android.content.Context
import com.lantera.smartphonestation.core.base.interfaces.AVolumeRepository

/**
 * The volume repository of the smart audio (link and drive) variant: the phone's music stream and
 * its Bluetooth outputs, as AVolumeRepository reads and sets them.
 */
class FiatVolumeRepository(context: Context) : AVolumeRepository(context)
