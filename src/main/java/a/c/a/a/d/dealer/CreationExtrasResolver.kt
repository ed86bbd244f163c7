/*
 * Resolves ViewModel creation extras by trying the optional producer first. Next it uses the
 * lazily resolved owner's default extras, and it falls back to CreationExtras.Empty when the owner
 * has no default factory.
 */
package a.c.a.a.d.dealer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class CreationExtrasResolver(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        extrasProducer?.let {
            it.invoke()?.let { return it }
        }
        // Reading value may create the owner here if the lazy has not run yet.
        val owner = ownerDelegate.value
        return owner.let { viewModelStoreOwner ->
            (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
