/*
 * Acts as a lazy provider: nothing is resolved until the object is invoked, and each call looks up
 * OnboardingCommonPreferences with the qualifier and parameters captured at construction.
 */
package com.lantera.smartphonestation.core.model.onboarding

import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [OnboardingCommonPreferences] from the component's own scope, or from the root scope.
 */
@OptIn(KoinInternalApi::class)
class InjectOnboardingCommonPreferences(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?) : () -> OnboardingCommonPreferences {
    override fun invoke(): OnboardingCommonPreferences {
        // The check runs again on every call, so a scoped component always uses its own scope and
        // any other component uses the root scope of its Koin instance.
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        return scope.get(OnboardingCommonPreferences::class, qualifier, parameters)
    }
}
