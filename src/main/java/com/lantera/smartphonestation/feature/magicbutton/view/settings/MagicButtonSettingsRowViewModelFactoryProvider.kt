/*
 * Supplies the settings row's ViewModel factory lazily. On invoke it prefers the default factory
 * of the resolved owner and falls back to the fragment's default factory when the owner has none.
 */
package com.lantera.smartphonestation.feature.magicbutton.view.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0

class MagicButtonSettingsRowViewModelFactoryProvider(
    private val viewModelsFragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The safe cast returns null for owners without a default factory, which sends control to
        // the fragment branch.
        return  (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: viewModelsFragment.defaultViewModelProviderFactory
    }
}
