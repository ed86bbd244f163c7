/*
 * Hands out the host activity's default view model factory, so view models are built the way the
 * activity builds them.
 */
package com.lantera.smartphonestation.view.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomePartMultiplePagesFragmentViewModelFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
