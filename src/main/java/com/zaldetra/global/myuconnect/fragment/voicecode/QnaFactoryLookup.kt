/*
 * Picks the ViewModelProvider.Factory for a view model. Reading ownerDelegate.value first resolves
 * the lazy owner, so the owner is produced only once a factory is requested.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class QnaFactoryLookup(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {

    // Uses the owner's default factory when it has one, else the fragment's
    override fun invoke(): ViewModelProvider.Factory {
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
