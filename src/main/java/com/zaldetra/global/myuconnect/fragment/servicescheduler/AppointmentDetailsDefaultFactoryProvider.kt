/*
 * Supplies the host activity's default factory; invoking it before the fragment is attached makes
 * requireActivity throw IllegalStateException.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the default [ViewModelProvider.Factory] of the [fragment]'s activity.
 */
class AppointmentDetailsDefaultFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
