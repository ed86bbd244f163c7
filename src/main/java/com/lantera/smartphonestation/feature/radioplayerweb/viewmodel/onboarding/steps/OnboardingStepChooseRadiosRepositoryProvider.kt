/*
 * Lets the choose-radios onboarding step obtain its RadioPlayerRepository lazily; construction
 * only records the injecting component, qualifier and parameter supplier.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.steps

import org.koin.core.component.KoinComponent

class OnboardingStepChooseRadiosRepositoryProvider(
    val thisInject: KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository {
    /**
     * The parameters function is handed to Koin unevaluated, so it runs only if the definition
     * needs it. Whether repeat calls share one instance depends on how the repository is
     * registered.
     */
    override fun invoke(): com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository = (thisInject as? org.koin.core.component.KoinScopeComponent)?.scope?.get(com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository::class,qualifier,parameters)?: thisInject.getKoin().scopeRegistry.rootScope.get(com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository::class,qualifier,parameters)
}
