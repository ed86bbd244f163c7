package com.lantera.smartphonestation.feature.radioplayerweb.view.settings

import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Quality

/**
 * The name of the stream quality shown in the settings rows: the label of its choice on the
 * quality screen (RadioQualityFragment).
 */
val Quality.description: String
    get() = LabelManager.getLabel(
        when (this) {
            Quality.HIGH -> "ME_48"
            Quality.LOW -> "ME_49"
        }
    )
