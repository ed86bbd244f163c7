/*
 * Builds, on each invoke, the ViewModelProvider.Factory to use, which is the lazily obtained
 * owner's default factory when it has one and the fragment's otherwise.
 */
package com.lantera.smartphonestation.core.view.test

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DriveModeTestFragmentViewModelsDefault(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * The as? cast returns null for an owner lacking a default factory, which selects the
     * fragment's factory.
     */
    override operator fun invoke(): ViewModelProvider.Factory = ownerDelegate.value.let {
        (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    } ?: thisViewModels.defaultViewModelProviderFactory
}
