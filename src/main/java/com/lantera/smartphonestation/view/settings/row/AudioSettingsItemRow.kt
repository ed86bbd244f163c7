package com.lantera.smartphonestation.view.settings.row

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the car's audio settings.
 */
class AudioSettingsItemRow : ISettingsRow {

    override fun getRowUi(): Fragment = AudioSettingsRowItemFragment()
}
