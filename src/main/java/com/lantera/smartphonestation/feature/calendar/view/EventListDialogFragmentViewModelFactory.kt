/*
 * Supplies the ViewModel factory for the event list dialog. It uses the delegated owner's default
 * factory when that owner provides one, and otherwise uses the fragment's own default factory.
 */
package com.lantera.smartphonestation.feature.calendar.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the default ViewModel factory of the delegated owner,
 * falling back to the factory of [fragment].
 */
internal class EventListDialogFragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value here resolves the owner only when a factory is requested, not
        // when this object is constructed.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        } else fragment.defaultViewModelProviderFactory
    }
}
