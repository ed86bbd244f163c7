package com.lantera.smartphonestation.view.settings.row

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the simple dashboard; [temperatureVisibility] tells whether the dashboard
 * can show the weather.
 */
class SimpleDashboardSettingsItemRow(
    private val temperatureVisibility: Boolean,
) : ISettingsRow {

    override fun getRowUi(): Fragment = SimpleDashboardSettingsRowItemFragment.newInstance(temperatureVisibility)
}
