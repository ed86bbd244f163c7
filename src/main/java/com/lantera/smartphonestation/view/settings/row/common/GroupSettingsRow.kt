package com.lantera.smartphonestation.view.settings.row.common

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow

/**
 * A titled group of settings rows, shown one under the other.
 *
 * @property titleLocalizedKey key of the label of the group's title
 */
class GroupSettingsRow(
    private val titleLocalizedKey: String,
    private val items: List<ISettingsRow>,
) : ISettingsRow {

    /**
     * The same group with its arguments named idGroup and settingsRows.
     */
    constructor(settingsRows: List<ISettingsRow>, idGroup: String) : this(idGroup, settingsRows)

    override fun getRowUi(): Fragment = GroupSettingsRowFragment.newInstance(titleLocalizedKey, items)
}
