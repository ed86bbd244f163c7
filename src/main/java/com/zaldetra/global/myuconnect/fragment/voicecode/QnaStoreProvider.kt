/*
 * Returns the host activity's ViewModelStore, so view models kept there outlive the fragment
 * itself.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class QnaStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
