/*
 * Supplies a ViewModel factory, preferring the store owner's default factory and falling back to
 * the fragment's own.
 */
package com.lantera.smartphonestation.view.onboarding.nfcautolaunch

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class NfcSetupOnboardingViewModelFactoryProvider(
    val fragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value initializes the lazy owner on the first call, and an owner without a
        // default factory yields null here.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
