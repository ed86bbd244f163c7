/*
 * Wraps a ContactRepository lookup in a zero-argument function, so nothing is resolved until a
 * caller invokes it.
 */
package com.lantera.smartphonestation.viewmodel.phone

// Resolves ContactRepository from the component's own scope, or from the Koin root scope otherwise.
class ContactManageFavoriteContactRepositoryProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * The parameters lambda is forwarded uncalled, and no result is cached here; whether calls
     * return one shared instance is decided by the Koin definition, and the result needs a cast.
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
