package com.lantera.smartphonestation.view.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

/**
 * Supplies the factory on demand. ownerDelegate is first read when invoke runs, not when this
 * object is built.
 */
class MagicButtonOnboardingMainFragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner's own factory takes priority, and the fragment's is used only as a fallback.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Use the ViewModelProvider.Factory provided by the owner if it has one.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // Otherwise, fall back on the factory from the Fragment.
            ?: fragment.defaultViewModelProviderFactory
    }
}
