/*
 * Chooses ViewModel creation extras in priority order: the explicit producer's non-null result,
 * then the owner's default extras, then empty extras.
 */
package app.poi.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerExtrasLambda(private val extrasProducer: (() -> CreationExtras)?, private val ownerRef: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val localExtras = extrasProducer?.invoke()
        if (localExtras != null)
	        return localExtras
        // The lazy owner is resolved here only when the producer gave no extras.
        val ownerRefValue = ownerRef.value
        return if (ownerRefValue is HasDefaultViewModelProviderFactory) {
	        ownerRefValue.defaultViewModelCreationExtras
        } else {
	        CreationExtras.Empty
        }
    }
}
