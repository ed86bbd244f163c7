/*
 * Produces a ViewModel factory lambda that uses the owner's default factory when it has one, and
 * the fragment's default factory otherwise.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calling this does not touch the lazy owner; it is read each time the lambda runs.
 */
internal fun secondContactsViewModelFactoryProducer(
    fragment: Fragment,
    owner: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory = {
    val storeOwner: ViewModelStoreOwner = owner.value
    if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
}
