/*
 * Supplies the host activity's ViewModelStore, so view models kept there are scoped to the
 * activity rather than the fragment.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Returns a [ViewModelStore] of this fragment's activity
 */
class AppointmentDetailsViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
