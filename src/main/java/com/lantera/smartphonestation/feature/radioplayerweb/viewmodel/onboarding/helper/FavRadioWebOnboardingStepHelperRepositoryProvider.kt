/*
 * Gives the favourite-radio onboarding helper a deferred RadioPlayerRepository: invoking the
 * object asks Koin for it, using the stored qualifier and lazily built parameters.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.helper

import org.koin.core.component.KoinComponent

class FavRadioWebOnboardingStepHelperRepositoryProvider(
    val thisInject: KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository {
    /**
     * Lookup order is the component's own scope first, then the Koin root scope. The root is
     * reached only when thisInject does not implement KoinScopeComponent and the safe cast fails.
     */
    override fun invoke(): com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository = (thisInject as? org.koin.core.component.KoinScopeComponent)?.scope?.get(com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository::class,qualifier,parameters)?: thisInject.getKoin().scopeRegistry.rootScope.get(com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository::class,qualifier,parameters)
}
