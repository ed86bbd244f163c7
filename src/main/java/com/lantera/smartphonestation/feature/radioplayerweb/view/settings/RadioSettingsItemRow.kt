package com.lantera.smartphonestation.feature.radioplayerweb.view.settings

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the web radio.
 */
class RadioSettingsItemRow : ISettingsRow {

    override fun getRowUi(): Fragment = RadioSettingsRowItemFragment()
}
