/*
 * Chooses the ViewModelProvider.Factory for ViewModels tied to the given owner, using the
 * fragment's factory when the owner offers none.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class MagicButtonOnboardingViewModelFactoryProvider(
    val fragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        // Accessing ownerDelegate.value forces the lazy owner to resolve on the first call.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
