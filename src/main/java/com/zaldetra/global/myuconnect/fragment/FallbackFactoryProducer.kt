/*
 * Picks the ViewModelProvider.Factory for a lazily resolved owner: the owner's default factory if
 * it has one, otherwise the fragment's default factory.
 */
package com.zaldetra.global.myuconnect.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class FallbackFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        val defaultFactory =
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                null
            }
        // A null from the owner branch means the owner is only a ViewModelStoreOwner, so the
        // fragment's factory is used.
        return defaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
