/*
 * Action labelled ME_119 that opens the calendar tutorial, passing a fresh
 * CalendarTutorialFragment to replaceFragment under the literal tag "CalendarTutorialFragment".
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.feature.calendar.view.CalendarTutorialFragment

/**
 * Opens the calendar tutorial.
 */
class OpenTutorialCalendarAction() : ACommonAction(TAG, "ME_119") {
    companion object {
        const val TAG = "OpenTutorialCalendarAction"
    }

    /**
     * The tag is written out as a string rather than taken from the fragment, so renaming the
     * fragment does not change it.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(CalendarTutorialFragment.newInstance(), "CalendarTutorialFragment", true)
    }
}
