package com.zaldetra.global.myuconnect.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the host activity's default view-model factory; calling it before the fragment is
 * attached makes requireActivity throw.
 */
class ScheduleV3DetailFragmentFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
