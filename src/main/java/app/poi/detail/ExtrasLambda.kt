/*
 * Returns the given extras producer's result when one is supplied, otherwise the hosting
 * activity's default ViewModel creation extras.
 */
package app.poi.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasLambda(private val extrasProducer: (() -> CreationExtras)?, private val fragRef: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragRef.requireActivity().defaultViewModelCreationExtras
    }
}
