/*
 * A common action, registered under its tag and the code given to the base class, that swaps the
 * activity's content for the head unit connection tutorial.
 */
package com.lantera.smartphonestation.viewmodel.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.viewmodel.tutorial.PimsConnectionTutorialFragment

/**
 * Opens the tutorial on connecting the phone to the car's head unit.
 */
class OpenTutorialPimsConnectionAction() : ACommonAction(TAG, "ME_102") {
    companion object {
        const val TAG = "OpenTutorialPimsConnectionAction"
    }

    /**
     * Each run shows a new tutorial fragment under a fixed fragment tag.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(PimsConnectionTutorialFragment.newInstance(), "PimsConnectionTutorialFragment", true)
    }
}
