/*
 * Supplies CreationExtras for creating a ViewModel: the caller's producer when one is given,
 * otherwise the host Activity's default extras.
 */
package a.c.a.a.d.ecoscore

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Both sources are read at each call, not when the object is built.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
