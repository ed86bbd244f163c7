/*
 * Returns the same fragment given at construction, unchanged, on every call.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import androidx.fragment.app.Fragment

internal class QnaFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
