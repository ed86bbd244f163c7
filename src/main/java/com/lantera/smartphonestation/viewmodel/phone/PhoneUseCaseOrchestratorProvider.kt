/*
 * Wraps an AUseCaseOrchestrator lookup in a zero-argument function, so the orchestrator is
 * resolved only when a caller invokes it.
 */
package com.lantera.smartphonestation.viewmodel.phone

// Resolves AUseCaseOrchestrator from the component's own scope, or from the Koin root scope otherwise.
class PhoneUseCaseOrchestratorProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * The lookup repeats on every call with the stored qualifier and parameters, using the
     * component's own scope when it has one; reuse of an instance depends on the Koin definition.
     */
    override fun invoke(): Any? = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope.get(
        clazz = com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator::class,
        qualifier = qualifier,
        parameters = parameters
    )
    else thisInject.getKoin().scopeRegistry.rootScope.get(
        clazz = com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
