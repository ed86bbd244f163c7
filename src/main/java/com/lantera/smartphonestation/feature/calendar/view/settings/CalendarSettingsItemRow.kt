/*
 * Gives the settings screen the calendar's row as a new CalendarSettingsRowItemFragment on each
 * call.
 */
package com.lantera.smartphonestation.feature.calendar.view.settings

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the calendar.
 */
class CalendarSettingsItemRow : ISettingsRow {

    override fun getRowUi(): Fragment = CalendarSettingsRowItemFragment()
}
