package com.zaldetra.global.myuconnect.fragment.servicescheduler

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * @return The default [ViewModelProvider.Factory] that is provided by either the owner of this view
 * model, or as a fallback, the factory used by the [fragment] that creates this view model.
 *
 * @see HasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory
 * @see [Fragment.getDefaultViewModelProviderFactory]
 */
class AppointmentDetailsViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val result = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        return result
    }
}
