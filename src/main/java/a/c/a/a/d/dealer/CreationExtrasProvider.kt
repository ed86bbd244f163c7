/*
 * Supplies ViewModel creation extras: the given producer's result if there is a producer, else the
 * host activity's default extras, which needs an attached fragment.
 */
package a.c.a.a.d.dealer

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
