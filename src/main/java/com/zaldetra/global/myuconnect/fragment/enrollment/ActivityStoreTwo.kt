/*
 * Lazily supplies the host activity's ViewModelStore, so ViewModels kept there outlive the
 * fragment and are shared with the activity.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreTwo(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Needs an attached fragment, otherwise requireActivity throws.
        return fragment.requireActivity().viewModelStore
    }
}
