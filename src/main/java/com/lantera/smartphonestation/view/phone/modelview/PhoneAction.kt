package com.lantera.smartphonestation.view.phone.modelview

import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.model.ImageBundle

/**
 * A button of the phone screen: one of the use case's phone actions, with its label and icon.
 */
data class PhoneAction(
    val action: ACommonAction,
    val label: String,
    val iconImageBundle: ImageBundle?,
)
