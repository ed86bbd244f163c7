package com.lantera.smartphonestation.view.settings.row

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the launch of the SDK by the car's NFC tag.
 */
class NfcAutoLaunchSettingsItemRow : ISettingsRow {

    override fun getRowUi(): Fragment = NfcAutoLaunchSettingsItemRowFragment.newInstance()
}
