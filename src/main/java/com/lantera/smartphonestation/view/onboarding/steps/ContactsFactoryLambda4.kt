/*
 * Produces a ViewModel factory lambda that prefers the owner's default factory and falls back to
 * the fragment's default factory.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The lazy owner is resolved only when the returned lambda runs.
 */
internal fun firstContactsViewModelFactoryProducer(
    fragment: Fragment,
    owner: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory = {
    val storeOwner: ViewModelStoreOwner = owner.value
    if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
}
