/*
 * Gives the host activity's ViewModelStore, so ViewModels requested through it are shared with the
 * activity and outlive the fragment.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

internal fun Fragment.activityViewModelStore(): ViewModelStore = requireActivity().viewModelStore
