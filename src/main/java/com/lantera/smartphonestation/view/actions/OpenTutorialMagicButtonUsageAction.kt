/*
 * Action labelled ME_35 that opens the magic button usage tutorial, passing a fresh
 * MagicButtonUsageTutorialFragment to replaceFragment under its class name as a literal tag.
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.tutorial.MagicButtonUsageTutorialFragment

/**
 * Opens the magic button usage tutorial.
 */
class OpenTutorialMagicButtonUsageAction() : ACommonAction(TAG, "ME_35") {
    companion object {
        const val TAG = "OpenTutorialMagicButtonUsageAction"
    }

    /**
     * Each call builds a new fragment, so the tutorial starts from its beginning every time.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(MagicButtonUsageTutorialFragment.newInstance(), "MagicButtonUsageTutorialFragment", true)
    }
}
