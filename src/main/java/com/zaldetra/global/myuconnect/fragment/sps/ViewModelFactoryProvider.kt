/*
 * Chooses the ViewModel factory for a store owner that is resolved lazily through ownerDelegate.
 * The owner's own default factory is used when the owner offers one; otherwise the fragment's
 * default factory is used.
 */
package com.zaldetra.global.myuconnect.fragment.sps

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    private val fragment: Fragment
    val ownerDelegate: Lazy<ViewModelStoreOwner>

    constructor(fragment: Fragment, ownerDelegate: Lazy<ViewModelStoreOwner>) {
        this.fragment = fragment
        this.ownerDelegate = ownerDelegate
    }

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value initialises the lazy owner on the first call, and later calls reuse the
        // same owner.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        // An owner that does not implement HasDefaultViewModelProviderFactory becomes null here,
        // which makes the code fall through to the fragment's factory.
        val viewModelStoreOwner =
            owner as? HasDefaultViewModelProviderFactory
        return viewModelStoreOwner
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
