/*
 * Resolves OnboardingCommonPreferences from Koin each time it is invoked, in the form a lazy
 * property delegate expects.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FavContactOnboardingCommonPreferencesProvider(private val injectee: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<OnboardingCommonPreferences> {
  /**
   * Lookup goes to the injectee's scope if it is a KoinScopeComponent and to the root scope
   * otherwise, so both paths share the root binding unless a scope overrides it.
   */
  override operator fun invoke(): OnboardingCommonPreferences = when (injectee) {
    is KoinScopeComponent -> injectee.scope.get<OnboardingCommonPreferences>(qualifier, parameters)
    else -> injectee.getKoin().scopeRegistry.rootScope.get<OnboardingCommonPreferences>(qualifier, parameters)
  }
}
