/*
 * Lazily supplies the host activity's default ViewModel factory, so ViewModels are built with the
 * activity's factory instead of the fragment's.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryOne(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Runs only when invoked; requireActivity throws if the fragment is not attached yet.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
