/*
 * Delegates to the wrapped owner producer, calling it anew on every invocation.
 */
package app.poi.detail

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProviderFallback(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
