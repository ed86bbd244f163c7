package com.lantera.smartphonestation.feature.musicsearchui.view.settings

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the music library of the link.
 */
class LibraryDraleLixSettingsItemRow : ISettingsRow {

    override fun getRowUi(): Fragment = LibraryDraleLixSettingsRowItemFragment()
}
