/*
 * Acts as a no-argument function that yields a ViewModelProvider.Factory for a lazily resolved
 * store owner. The owner is read on every invoke, and the fragment's default factory is returned
 * whenever the owner offers none.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class OnboardingStep_ChooseMusicAppsFragmentViewModelFactory9(
	private val thisViewModels: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
	// Uses the owner's default factory when it has one, otherwise the fragment's.
	override fun invoke(): ViewModelProvider.Factory {
		val owner = ownerDelegate.value
		var factory: ViewModelProvider.Factory? = null
		if (owner is HasDefaultViewModelProviderFactory) {
			factory = owner.defaultViewModelProviderFactory
		}
		// Null only when the owner lacks the interface, because the property itself is non-null.
		if (factory != null) {
			return factory
		}
		return thisViewModels.defaultViewModelProviderFactory
	}
}
