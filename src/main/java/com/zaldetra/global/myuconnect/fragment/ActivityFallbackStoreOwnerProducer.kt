/*
 * Supplies the host activity's ViewModelStore, so ViewModels are shared by all fragments of that
 * activity.
 */
package com.zaldetra.global.myuconnect.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityFallbackStoreOwnerProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
