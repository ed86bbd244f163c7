/*
 * Picks the ViewModel factory for a fragment's ViewModels.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reading owner.value forces the lazy owner. If the owner has a default factory, that factory is
 * used; otherwise the fragment's own default factory is used.
 */
internal fun Fragment.viewModelFactoryFor(owner: Lazy<ViewModelStoreOwner>): ViewModelProvider.Factory =
    (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory
