/*
 * Acts as a zero-argument function returning the ViewModelProvider.Factory for view model
 * creation; the lazy owner is first resolved inside invoke, not at construction, so it may be
 * created later than this object.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class RadioSettingsRowItemFragmentViewModelFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    // Prefers the owner's default factory and falls back to the fragment's own.
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // The conditional yields null for owners without HasDefaultViewModelProviderFactory, so
        // only those owners skip the fragment fallback below.
        var factory = (if (owner is HasDefaultViewModelProviderFactory) owner else null)?.defaultViewModelProviderFactory
        if (factory == null) {
            factory = thisViewModels.defaultViewModelProviderFactory
        }
        return factory
    }
}
