/*
 * A function object that produces a ViewModelProvider.Factory, so it can be passed wherever a ()
 * -> ViewModelProvider.Factory producer is expected.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the owner's default ViewModelProvider.Factory, falling back to the fragment's own
 * default factory.
 */
class RadioConfigureFragmentDefaultFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy here rather than in the constructor defers creating the owner until a
        // factory is first requested; later calls reuse the same owner.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
