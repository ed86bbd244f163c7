/*
 * Hands out a ViewModelProvider.Factory through a no-argument call, built from a fragment and a
 * lazily supplied ViewModelStoreOwner, so a ViewModel lookup can choose its factory only when it
 * is requested.
 */
package com.lantera.smartphonestation.feature.calendar.view.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CalendarSettingsRowItemViewModelFactory(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
  // Uses the owner's default factory when it has one, otherwise the fragment's.
  override operator fun invoke(): ViewModelProvider.Factory {
    // Reading the Lazy here means the owner is resolved when a factory is asked for, not when this
    // object is built.
    val owner = ownerDelegate.value
    val factory: ViewModelProvider.Factory? =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    return factory ?: fragment.defaultViewModelProviderFactory
  }
}
