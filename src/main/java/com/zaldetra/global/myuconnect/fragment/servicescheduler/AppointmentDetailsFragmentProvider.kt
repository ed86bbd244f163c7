/*
 * A function wrapper that always returns the fragment it was built with.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import androidx.fragment.app.Fragment

class AppointmentDetailsFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
