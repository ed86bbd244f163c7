/*
 * Wraps an IAppManager lookup in a zero-argument function, holding the component, qualifier and
 * parameter factory until a caller invokes it.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

// Resolves IAppManager from the component's own scope, or from the Koin root scope otherwise.
class NavAppListAppManagerProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * The parameters lambda is passed to Koin uncalled, and nothing is cached here, so repeated
     * calls share an instance only if the Koin definition does.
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
