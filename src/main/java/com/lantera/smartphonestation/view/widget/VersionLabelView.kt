/*
 * Shows a version label built from the SDK name in the startup repository's vehicle info and a
 * version string chosen by environment. The repository comes through Koin injection, and the text
 * is set once in init, so it does not refresh later.
 */
package com.lantera.smartphonestation.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.lantera.smartphonestation.constants.Environment
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.view.widgets.CustomTextView
import com.lantera.smartphonestation.entrypoint.SmartphoneStation
import com.lantera.smartphonestation.repository.GlobalStartupRepository
import org.koin.core.component.inject

/**
 * Custom view to display the app version
 */
@SuppressLint("SetTextI18n")
class VersionLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomTextView(
    context = context,
    attrs = attrs,
    defStyleAttr = defStyleAttr
), SpsKoinComponent {

    // ---- VARIABLES ----

    private val globalStartupRepository: GlobalStartupRepository by inject()

    // ---- INIT BLOCK ----

    init {
        // In production the label ends in v4.1, and in any other environment it ends in v4.1.4,
        // for example "<sdkName> - v4.1.4".
        text = "${globalStartupRepository.vehicleInfo.sdkName} - v${if (SmartphoneStation.environment == Environment.PRODUCTION) "4.1" else "4.1.4"}"
    }
}
