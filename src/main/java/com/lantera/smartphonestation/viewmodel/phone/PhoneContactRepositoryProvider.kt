/*
 * Wraps a ContactRepository lookup in a zero-argument function that defers resolution until a
 * caller invokes it.
 */
package com.lantera.smartphonestation.viewmodel.phone

// Resolves ContactRepository from the component's own scope, or from the Koin root scope otherwise.
class PhoneContactRepositoryProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * A KoinScopeComponent resolves through its own scope and any other component through the root
     * scope, each time with the same stored qualifier and parameters.
     */
    override fun invoke(): Any? = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope.get(
        clazz = com.lantera.smartphonestation.repository.ContactRepository::class,
        qualifier = qualifier,
        parameters = parameters
    )
    else thisInject.getKoin().scopeRegistry.rootScope.get(
        clazz = com.lantera.smartphonestation.repository.ContactRepository::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
