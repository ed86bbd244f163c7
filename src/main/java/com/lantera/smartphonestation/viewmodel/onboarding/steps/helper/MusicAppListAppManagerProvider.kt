/*
 * Wraps an IAppManager lookup in a zero-argument function, so resolution happens only when a
 * caller invokes it, not at construction.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

// Resolves IAppManager from the component's own scope, or from the Koin root scope otherwise.
class MusicAppListAppManagerProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * Every call looks up anew with the stored qualifier and parameters and caches nothing, so any
     * reuse comes from the Koin definition; the Any? result must be cast by the caller.
     */
    override fun invoke(): Any? = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope.get(
        clazz = com.lantera.smartphonestation.core.model.app.IAppManager::class,
        qualifier = qualifier,
        parameters = parameters
    )
    else thisInject.getKoin().scopeRegistry.rootScope.get(
        clazz = com.lantera.smartphonestation.core.model.app.IAppManager::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
