/*
 * Wraps a ContactRepository lookup in a zero-argument function, storing the component, qualifier
 * and parameter factory for use at call time.
 */
package com.lantera.smartphonestation.viewmodel.phone

// Resolves ContactRepository from the component's own scope, or from the Koin root scope otherwise.
class ContactListContactRepositoryProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * The scope choice is made on each call from the runtime type of thisInject; Koin throws if no
     * ContactRepository definition matches the qualifier.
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
