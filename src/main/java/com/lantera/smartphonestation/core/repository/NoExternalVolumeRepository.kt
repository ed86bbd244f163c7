package com.lantera.smartphonestation.core.repository

import android.content.Context
import com.lantera.smartphonestation.core.base.interfaces.AVolumeRepository

/**
 * Volume repository used when no feature module controls an external volume: it reads and sets
 * the phone's own media volume.
 */
class NoExternalVolumeRepository(applicationContext: Context) : AVolumeRepository(applicationContext)
