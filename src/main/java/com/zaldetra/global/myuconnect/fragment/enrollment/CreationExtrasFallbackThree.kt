/*
 * Produces CreationExtras for ViewModel creation, preferring a caller-supplied producer and
 * falling back to the host activity's defaults.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasFallbackThree(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The producer returns non-null extras, so the activity fallback runs only when no
        // producer was given.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
