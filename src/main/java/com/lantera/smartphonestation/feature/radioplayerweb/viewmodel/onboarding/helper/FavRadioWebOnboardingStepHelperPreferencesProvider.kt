/*
 * Wraps resolution of OnboardingCommonPreferences in a callable object, so the instance is fetched
 * from Koin only when invoked, not when the provider is built.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.helper

import org.koin.core.component.KoinComponent

class FavRadioWebOnboardingStepHelperPreferencesProvider(
    val thisInject: KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences {
    /**
     * When thisInject is not a KoinScopeComponent, the cast gives null and the elvis falls back to
     * the root scope, passing the same qualifier and parameters.
     */
    override fun invoke(): com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences = (thisInject as? org.koin.core.component.KoinScopeComponent)?.scope?.get(com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences::class,qualifier,parameters)?: thisInject.getKoin().scopeRegistry.rootScope.get(com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences::class,qualifier,parameters)
}
