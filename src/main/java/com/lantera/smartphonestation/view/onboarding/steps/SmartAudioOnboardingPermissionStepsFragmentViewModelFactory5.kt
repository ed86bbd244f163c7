/*
 * Works as a no-argument function returning the ViewModelProvider.Factory for a lazily resolved
 * store owner. Each call checks whether the owner has a default factory and uses it, or falls back
 * to the fragment's own default factory.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class SmartAudioOnboardingPermissionStepsFragmentViewModelFactory5(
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
		// A null factory means the owner does not implement the interface.
		if (factory != null) {
			return factory
		}
		return thisViewModels.defaultViewModelProviderFactory
	}
}
