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
internal class ClearFeatureModulesOrchestratorProvider (
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<AUseCaseOrchestrator> {
    /**
     * Resolves through Koin on every call instead of caching, so each invoke sees the scope's
     * current definitions; a missing definition throws.
     */
    override fun invoke() : AUseCaseOrchestrator {
        return scope.get(AUseCaseOrchestrator::class, qualifier, parameters)
    }
}
