/*
 * Supplies a ViewModelProvider.Factory on demand. It resolves the owner lazily and uses that
 * owner's default factory when the owner provides one. Otherwise it falls back to the fragment's
 * default factory.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class LibraryDraleLixSettingsSubsectionFragmentViewModelFactory(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy value here defers resolving the owner until a factory is actually
        // requested.
        val owner: Any = ownerDelegate.value
        return when (val delegateFactory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory) {
            null -> fragment.defaultViewModelProviderFactory
            else -> delegateFactory.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
    }
}
