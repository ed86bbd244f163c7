/*
 * Supplies the ViewModelProvider.Factory for a fragment's view models, taken from a lazily
 * resolved store owner, with the fragment itself as the fallback.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class LibraryDraleLixSettingsRowItemFragmentFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value runs the lazy's initializer on the first invoke only, and later calls
        // reuse that same owner.
        val owner = ownerDelegate.value
        // Prefer the owner's default factory, falling back to the fragment's
        return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory)
    }
}
