/*
 * Supplies a ViewModelProvider.Factory on request from a fragment and a lazily resolved
 * ViewModelStoreOwner, so the factory is picked at lookup time and not when the object is built.
 */
package com.lantera.smartphonestation.feature.calendar.view.settings.subsection

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CalendarSettingsSubsectionViewModelFactory(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
  // Uses the owner's default factory when it has one, otherwise the fragment's.
  override operator fun invoke(): ViewModelProvider.Factory {
    // The owner is first resolved here through its Lazy, so it need not exist before the first
    // factory request.
    val owner = ownerDelegate.value
    val factory: ViewModelProvider.Factory? =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    return factory ?: fragment.defaultViewModelProviderFactory
  }
}
