/*
 * Action that opens the favourite contacts configuration, handing a fresh ContactConfigureFragment
 * to replaceFragment under the tag "ContactConfigureFragment".
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.phone.ContactConfigureFragment

/**
 * Opens the configuration of the favourite contacts.
 */
class ConfigurePhoneAction() : ACommonAction(TAG, TAG) {
    companion object {
        const val TAG = "ConfigurePhoneAction"
    }

    /**
     * A new fragment instance is built on every execute, so no screen state is carried between
     * openings.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(ContactConfigureFragment.newInstance(), "ContactConfigureFragment", true)
    }
}
