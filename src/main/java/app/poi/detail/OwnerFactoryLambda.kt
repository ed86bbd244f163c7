/*
 * Picks the ViewModel factory: the lazily resolved owner's default factory when the owner provides
 * one, otherwise the fragment's own default factory.
 */
package app.poi.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerFactoryLambda(private val fragRef: Fragment,private val ownerRef: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner on the first call.
        val ownerRefValue = ownerRef.value
        if (ownerRefValue is HasDefaultViewModelProviderFactory) {
            ownerRefValue.defaultViewModelProviderFactory?.let { return it }
        }
        return fragRef.defaultViewModelProviderFactory
    }
}
