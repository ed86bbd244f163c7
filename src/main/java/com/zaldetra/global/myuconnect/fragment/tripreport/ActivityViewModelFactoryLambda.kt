/*
 * Returns the host activity's default ViewModel factory, either as a function object or as a
 * direct extension call.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is not attached to an activity yet.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

internal fun Fragment.activityViewModelFactory(): ViewModelProvider.Factory =
    requireActivity().defaultViewModelProviderFactory
