/*
 * Chooses the ViewModelProvider.Factory for a fragment's view model. It prefers the default
 * factory of a lazily supplied ViewModelStoreOwner and falls back to the fragment's own default
 * factory.
 */
package com.lantera.smartphonestation.view.phone

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ContactListFragmentDefaultFactoryProvider : Lambda<ViewModelProvider.Factory>,
    Function0<ViewModelProvider.Factory> {
  private final val fragment: Fragment

  private final val ownerDelegate: Lazy<ViewModelStoreOwner>

  constructor(fragment: Fragment, ownerDelegate: Lazy<ViewModelStoreOwner>) : super(0) {
    this.fragment = fragment
    this.ownerDelegate = ownerDelegate
  }

  override fun invoke(): ViewModelProvider.Factory {
    val owner: ViewModelStoreOwner = this.ownerDelegate.value
    // An owner that does not implement HasDefaultViewModelProviderFactory, or one that returns a
    // null factory, falls through to the fragment's default factory.
    if (owner is HasDefaultViewModelProviderFactory) {
      val factory: ViewModelProvider.Factory? = owner.defaultViewModelProviderFactory
      if (factory != null) {
        return factory
      }
    }

    return this.fragment.defaultViewModelProviderFactory
  }
}
