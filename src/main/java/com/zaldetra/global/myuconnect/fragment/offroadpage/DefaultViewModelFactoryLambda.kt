/*
 * Supplies a ViewModel factory on demand: each call reads the lazy owner, using the owner's
 * default factory when it provides one and otherwise the fragment's default factory.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Uses the owner's default view model factory, falling back to the fragment's own.
 */
internal class DefaultViewModelFactoryLambda(
    private val fragment: Fragment,
    @JvmField val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerDelegate.value creates the owner on the first call, so the owner is not
        // built until a factory is actually requested.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
