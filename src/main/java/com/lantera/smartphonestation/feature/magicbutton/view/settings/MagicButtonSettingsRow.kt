package com.lantera.smartphonestation.feature.magicbutton.view.settings

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the magic button.
 */
class MagicButtonSettingsRow : ISettingsRow {

    override fun getRowUi(): Fragment = MagicButtonSettingsRowFragment()
}
