/*
 * Resolves the shared OnboardingCommonPreferences from Koin on invocation; the favorite-apps step
 * helper uses it to read the full-skip flag lazily.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FavAppOnboardingCommonPreferencesProvider(private val injectee: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<OnboardingCommonPreferences> {
  /**
   * A KoinScopeComponent resolves from its own scope; any other KoinComponent resolves from the
   * root scope, passing qualifier and parameters through unchanged.
   */
  override operator fun invoke(): OnboardingCommonPreferences = when (injectee) {
    is KoinScopeComponent -> injectee.scope.get<OnboardingCommonPreferences>(qualifier, parameters)
    else -> injectee.getKoin().scopeRegistry.rootScope.get<OnboardingCommonPreferences>(qualifier, parameters)
  }
}
