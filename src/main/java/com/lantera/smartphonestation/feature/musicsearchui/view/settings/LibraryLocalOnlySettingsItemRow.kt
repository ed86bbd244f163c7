package com.lantera.smartphonestation.feature.musicsearchui.view.settings

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the music library made of the phone's own music.
 */
class LibraryLocalOnlySettingsItemRow : ISettingsRow {

    override fun getRowUi(): Fragment = LibraryLocalOnlySettingsRowItemFragment()
}
