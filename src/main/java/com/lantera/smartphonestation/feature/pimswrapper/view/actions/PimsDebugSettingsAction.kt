/*
 * Opens the head unit link debug settings: executing the action hands a new
 * PimsDebugSettingsFragment to the activity's replaceFragment.
 */
package com.lantera.smartphonestation.feature.pimswrapper.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.feature.pimswrapper.view.PimsDebugSettingsFragment

/**
 * Opens the head unit link debug settings (offered outside production releases only).
 */
class PimsDebugSettingsAction() : ACommonAction(TAG, TAG) {
    companion object {
        /**
         * Passed as both constructor arguments of ACommonAction.
         */
        const val TAG = "PimsDebugSettingsAction"
    }

    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(PimsDebugSettingsFragment.newInstance(), "PimsDebugSettingsFragment", true)
    }
}
