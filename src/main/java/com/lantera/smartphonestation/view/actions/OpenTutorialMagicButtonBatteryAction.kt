/*
 * Action labelled ME_118 that opens the magic button battery tutorial, passing a fresh
 * MagicButtonBatteryTutorialFragment to replaceFragment under its class name as a literal tag.
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.tutorial.MagicButtonBatteryTutorialFragment

/**
 * Opens the magic button battery tutorial.
 */
class OpenTutorialMagicButtonBatteryAction() : ACommonAction(TAG, "ME_118") {
    companion object {
        const val TAG = "OpenTutorialMagicButtonBatteryAction"
    }

    /**
     * The tag string repeats the class name by hand, so it must be updated together with the
     * fragment.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(MagicButtonBatteryTutorialFragment.newInstance(), "MagicButtonBatteryTutorialFragment", true)
    }
}
