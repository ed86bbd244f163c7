/*
 * Picks creation extras for a ViewModel: the caller's producer wins, and the activity's defaults
 * are used when it is absent.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : (() -> CreationExtras) {

    override fun invoke(): CreationExtras {
        // A null producer, or one that returns null, falls back to the activity's defaults.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}

internal fun Fragment.creationExtras(extrasProducer: (() -> CreationExtras)?): CreationExtras =
    extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
