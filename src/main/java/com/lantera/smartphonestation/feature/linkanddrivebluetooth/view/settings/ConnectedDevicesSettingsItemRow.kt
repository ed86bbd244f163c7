package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.settings

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the devices connected to the car over Bluetooth.
 */
class ConnectedDevicesSettingsItemRow : ISettingsRow {

    override fun getRowUi(): Fragment = ConnectedDevicesSettingsRowItemFragment()
}
