package com.lantera.smartphonestation.view.settings.row

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * The settings row of the automatic launch of the SDK. Its defaults are those of the auto launch
 * subsection the row opens.
 */
class AutoLaunchSettingsItemRow(
    private val isPermissionCheckRequired: Boolean = true,
    private val descriptionLabelKey: String? = null,
    private val showInfoDialog: Boolean = false,
) : ISettingsRow {

    override fun getRowUi(): Fragment =
        AutoLaunchSettingsRowItemFragment.newInstance(isPermissionCheckRequired, descriptionLabelKey, showInfoDialog)
}
