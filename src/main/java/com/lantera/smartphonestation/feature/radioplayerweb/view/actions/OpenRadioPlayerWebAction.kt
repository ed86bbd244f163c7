/*
 * Opens the web radio station list by replacing the current fragment with a new
 * RadioListHostFragment under its TAG. Its second constructor argument is the home-app code HP_02,
 * not TAG.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.feature.radioplayerweb.view.RadioListHostFragment

/**
 * Opens the web radio: the home app HP_02.
 */
class OpenRadioPlayerWebAction() : ACommonAction(TAG, "HP_02") {
    companion object {
        const val TAG = "OpenRadioPlayerWebAction"
    }

    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(RadioListHostFragment.newInstance(), RadioListHostFragment.TAG, true)
    }
}
