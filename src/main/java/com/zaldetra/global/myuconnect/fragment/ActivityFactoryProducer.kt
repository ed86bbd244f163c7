/*
 * Supplies the host activity's default ViewModelProvider.Factory for the fragment, so ViewModels
 * are built with the activity's factory.
 */
package com.zaldetra.global.myuconnect.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityFactoryProducer(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
