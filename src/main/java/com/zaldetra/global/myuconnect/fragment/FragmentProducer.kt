/*
 * Returns the fragment it was built with on every invoke.
 */
package com.zaldetra.global.myuconnect.fragment

import androidx.fragment.app.Fragment

private class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
