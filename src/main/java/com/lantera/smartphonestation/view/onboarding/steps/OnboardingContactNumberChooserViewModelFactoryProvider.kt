/*
 * Returns the lazily resolved store owner's default ViewModel factory, or the fragment's when that
 * owner lacks HasDefaultViewModelProviderFactory.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OnboardingContactNumberChooserViewModelFactoryProvider(
    val fragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        // The as? cast yields null for such owners, so the elvis fallback applies.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
