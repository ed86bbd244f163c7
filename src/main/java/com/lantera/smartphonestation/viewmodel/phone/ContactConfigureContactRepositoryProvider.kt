/*
 * Wraps a ContactRepository lookup in a zero-argument function whose resolution waits until a
 * caller invokes it.
 */
package com.lantera.smartphonestation.viewmodel.phone

// Resolves ContactRepository from the component's own scope, or from the Koin root scope otherwise.
class ContactConfigureContactRepositoryProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * Every call repeats the lookup with the stored qualifier and parameters and keeps no
     * instance, so sharing depends on the Koin definition; callers must cast the Any? result.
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
