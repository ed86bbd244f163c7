/*
 * Picks the ViewModelProvider.Factory for a fragment's view models: the store owner's default
 * factory when it offers one, otherwise the fragment's own.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

//Public
class RadioQualityViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate.value resolves the lazy owner at this point, so call this only once
     * that owner can be reached.
     */
    override fun invoke(): ViewModelProvider.Factory
            = ownerDelegate.value.let { owner ->
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
