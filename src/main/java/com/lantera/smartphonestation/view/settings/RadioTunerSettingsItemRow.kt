package com.lantera.smartphonestation.view.settings

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the radio tuner.
 */
class RadioTunerSettingsItemRow : ISettingsRow {

    override fun getRowUi(): Fragment = RadioTunerSettingsRowItemFragment()
}
