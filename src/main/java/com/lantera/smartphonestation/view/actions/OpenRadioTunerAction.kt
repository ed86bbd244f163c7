/*
 * Action behind the home app HP_22 that opens the radio tuner, handing a fresh
 * RadioTunerMainFragment to replaceFragment under the fragment's own TAG.
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.feature.radiotuner.view.RadioTunerMainFragment

/**
 * Opens the radio tuner: the home app HP_22.
 */
class OpenRadioTunerAction() : ACommonAction(TAG, "HP_22") {
    companion object {
        const val TAG = "OpenRadioTunerAction"
    }

    /**
     * Each execute builds a new RadioTunerMainFragment instance, with the same flag as the other
     * screen actions.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(RadioTunerMainFragment.newInstance(), RadioTunerMainFragment.TAG, true)
    }
}
