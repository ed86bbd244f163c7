package com.lantera.smartphonestation.core.base.interfaces

import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * A row of the settings screen. Rows travel in fragment arguments, so they are serializable.
 */
interface ISettingsRow : Serializable {
    /**
     * A new fragment that shows the row.
     */
    fun getRowUi(): Fragment
}
