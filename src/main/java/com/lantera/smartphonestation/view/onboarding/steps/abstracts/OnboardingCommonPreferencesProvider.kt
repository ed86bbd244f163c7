/*
 * Resolves OnboardingCommonPreferences from the Koin scope of the given Android component on each
 * invoke, so it can act as a deferred supplier, such as the initializer behind a lazy property.
 */
package com.lantera.smartphonestation.view.onboarding.steps.abstracts

import android.content.ComponentCallbacks
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class OnboardingCommonPreferencesProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : Function0<OnboardingCommonPreferences> {
  override fun invoke(): OnboardingCommonPreferences {
    // The qualifier and parameters go to Koin unchanged, and a null qualifier selects the
    // unqualified definition.
    return this.callbacks.getKoinScope().get(OnboardingCommonPreferences::class,
        this.qualifier, this.parameters)
  }
}
