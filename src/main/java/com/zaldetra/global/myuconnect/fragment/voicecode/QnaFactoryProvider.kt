/*
 * Supplies the host activity's default ViewModelProvider.Factory; requireActivity throws
 * IllegalStateException while the fragment is unattached.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class QnaFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
