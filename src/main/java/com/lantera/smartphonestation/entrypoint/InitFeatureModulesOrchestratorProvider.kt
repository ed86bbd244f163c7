package com.lantera.smartphonestation.entrypoint

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Internal functional provider for [AUseCaseOrchestrator] instances,
 * used to interact with features from the SDK entry point module
 *
 * */
internal class InitFeatureModulesOrchestratorProvider (
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<AUseCaseOrchestrator> {
    /**
     * Looks up the orchestrator anew on each invoke rather than holding one; Koin throws when no
     * matching definition is loaded in the scope.
     */
    override fun invoke() : AUseCaseOrchestrator {
        return scope.get(AUseCaseOrchestrator::class, qualifier, parameters)
    }
}
