/*
 * Wraps a ContactRepository lookup in a zero-argument function; construction just stores the
 * component, qualifier and parameter factory.
 */
package com.lantera.smartphonestation.viewmodel.phone

// Resolves ContactRepository from the component's own scope, or from the Koin root scope otherwise.
class PhoneSettingsContactRepositoryProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * Each call resolves afresh and caches nothing; a null qualifier selects the unqualified
     * definition, Koin throws when none matches, and callers cast the Any? result.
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
