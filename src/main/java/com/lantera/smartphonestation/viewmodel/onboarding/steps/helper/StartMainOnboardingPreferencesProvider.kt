/*
 * Wraps an OnboardingCommonPreferences lookup in a zero-argument function, so the preferences are
 * resolved only when a caller invokes it, not when it is built.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

// Resolves OnboardingCommonPreferences from the component's own scope, or from the Koin root scope otherwise.
class StartMainOnboardingPreferencesProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * Both branches pass the same class, qualifier and parameters; a null qualifier selects the
     * unqualified definition, and Koin throws rather than returning null when no definition
     * matches.
     */
    override fun invoke(): Any? = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope.get(
        clazz = com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences::class,
        qualifier = qualifier,
        parameters = parameters
    )
    else thisInject.getKoin().scopeRegistry.rootScope.get(
        clazz = com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
