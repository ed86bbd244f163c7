package com.lantera.smartphonestation.core.view.viewmodel

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import e.a.a.a.b_2
import e.a.a.e.a_2

class OnboardingMainViewModelInjectDefault(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: Function0<Nothing>?
) : Function0<AUseCaseOrchestrator> {
    override operator fun invoke(): AUseCaseOrchestrator {
        // Use the scope of thisInject when it is an e.a.a.e.b_2, otherwise one obtained through
        // getKoin(). The lookup runs on every invoke.
        val scope = if (thisInject is e.a.a.e.b_2) (thisInject as e.a.a.e.b_2).scope else thisInject.getKoin().e().b()
        return scope.ag(AUseCaseOrchestrator::class, qualifier, parameters)
    }
}
