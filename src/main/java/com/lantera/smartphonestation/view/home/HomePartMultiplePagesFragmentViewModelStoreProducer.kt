/*
 * Returns the host activity's ViewModelStore, so view models outlive this fragment and are shared
 * across the activity.
 */
package com.lantera.smartphonestation.view.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HomePartMultiplePagesFragmentViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
