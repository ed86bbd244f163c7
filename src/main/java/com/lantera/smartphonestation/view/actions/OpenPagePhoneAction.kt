/*
 * Action behind the home app HP_01 that opens the phone page, passing a fresh PhoneFragment to
 * replaceFragment under the tag "PhoneFragment".
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.phone.PhoneFragment

/**
 * Opens the phone page: the home app HP_01.
 */
class OpenPagePhoneAction() : ACommonAction(TAG, "HP_01") {
    companion object {
        const val TAG = "OpenPagePhoneAction"
    }

    /**
     * The tag is a literal here rather than a constant of the fragment, so it must be kept in step
     * by hand.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(PhoneFragment.newInstance(), "PhoneFragment", true)
    }
}
