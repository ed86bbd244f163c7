package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.model

import androidx.annotation.DrawableRes

/**
 * A step of the Bluetooth connection tutorial: the label key of its text and its two pictures.
 */
data class TutorialConnectionItem(
    val textKey: String,
    @DrawableRes val icon1Res: Int,
    @DrawableRes val icon2Res: Int,
)
