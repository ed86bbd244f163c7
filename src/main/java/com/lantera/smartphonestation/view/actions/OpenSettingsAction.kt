/*
 * Action labelled ME_11 that opens the settings screen, handing a fresh SettingsFragment to
 * replaceFragment under SettingsFragment.TAG.
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.settings.SettingsFragment

/**
 * Opens the settings screen, whose rows the use case orchestrator gives.
 */
class OpenSettingsAction() : ACommonAction(TAG, "ME_11") {
    companion object {
        const val TAG = "OpenSettingsAction"
    }

    /**
     * A new SettingsFragment is made for every call, so the screen rebuilds its rows each time it
     * is opened.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(SettingsFragment.newInstance(), SettingsFragment.TAG, true)
    }
}
