/*
 * Acts as a deferred factory source for a ViewModel. On each invocation it resolves the lazily
 * held owner and returns either that owner's default factory or, failing that, the fragment's
 * default factory.
 */
package com.lantera.smartphonestation.view.settings.subsection

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Uses the owner's default factory if it has one, else the fragment's.
class NfcAutoLaunchSubsectionFactoryProducer(
    val fragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = this.ownerDelegate.value
        // Owners that only implement ViewModelStoreOwner are not a
        // HasDefaultViewModelProviderFactory, so the cast gives null here.
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        var factory: ViewModelProvider.Factory? = hasDefault?.defaultViewModelProviderFactory
        if (factory == null) {
            factory = this.fragment.defaultViewModelProviderFactory
        }
        return factory
    }
}
