/*
 * Opens the favourites configuration screen. It replaces the current fragment with a new
 * RadioConfigureFragment under that fragment's TAG, and passes this action's TAG for both
 * ACommonAction constructor arguments.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.feature.radioplayerweb.view.RadioConfigureFragment

/**
 * Opens the configuration of the favourite web radios.
 */
class ConfigureRadioPlayerWebAction() : ACommonAction(TAG, TAG) {
    companion object {
        const val TAG = "ConfigureRadioPlayerWebAction"
    }

    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(RadioConfigureFragment.newInstance(), RadioConfigureFragment.TAG, true)
    }
}
