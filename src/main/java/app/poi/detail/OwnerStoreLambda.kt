/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving the owner on the first call.
 */
package app.poi.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreLambda(private val ownerRef: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerRef.value.viewModelStore
    }
}
