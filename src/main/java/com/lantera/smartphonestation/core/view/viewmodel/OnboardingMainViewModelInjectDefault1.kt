package com.lantera.smartphonestation.core.view.viewmodel

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

class OnboardingMainViewModelInjectDefault(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Nothing>?
) : Function0<AUseCaseOrchestrator> {
    override operator fun invoke(): AUseCaseOrchestrator {
        // Use the scope of thisInject when it is an org.koin.core.component.KoinScopeComponent, otherwise one obtained through
        // getKoin(). The lookup runs on every invoke.
        val scope = if (thisInject is org.koin.core.component.KoinScopeComponent) (thisInject as org.koin.core.component.KoinScopeComponent).scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(AUseCaseOrchestrator::class, qualifier, parameters)
    }
}
