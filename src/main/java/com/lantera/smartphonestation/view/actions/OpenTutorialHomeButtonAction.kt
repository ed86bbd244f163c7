/*
 * Action labelled ME_131 that opens the home button tutorial, passing a fresh
 * HomeButtonTutorialFragment to replaceFragment under the literal tag
 * "HomeButtonTutorialFragment".
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.tutorial.HomeButtonTutorialFragment

/**
 * Opens the home button tutorial.
 */
class OpenTutorialHomeButtonAction() : ACommonAction(TAG, "ME_131") {
    companion object {
        const val TAG = "OpenTutorialHomeButtonAction"
    }

    /**
     * A new tutorial fragment instance is created on each execute, with the same flag as the other
     * actions.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(HomeButtonTutorialFragment.newInstance(), "HomeButtonTutorialFragment", true)
    }
}
