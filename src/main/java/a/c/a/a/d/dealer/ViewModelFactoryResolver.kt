/*
 * Picks the ViewModel factory: the lazily resolved owner's default factory if the owner provides
 * one, otherwise the fragment's own default factory.
 */
package a.c.a.a.d.dealer

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelFactoryResolver(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value may create the owner here if the lazy has not run yet.
        val owner = ownerDelegate.value
        var factory: ViewModelProvider.Factory? = null
        if (owner is HasDefaultViewModelProviderFactory)
            factory = owner.defaultViewModelProviderFactory

        if (factory != null)
            return factory

        return fragment.defaultViewModelProviderFactory
    }
}
