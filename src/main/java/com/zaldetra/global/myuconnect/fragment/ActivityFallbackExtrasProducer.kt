/*
 * Supplies ViewModel creation extras: the given extras lambda is used when present, otherwise the
 * host activity's default extras are returned.
 */
package com.zaldetra.global.myuconnect.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityFallbackExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
