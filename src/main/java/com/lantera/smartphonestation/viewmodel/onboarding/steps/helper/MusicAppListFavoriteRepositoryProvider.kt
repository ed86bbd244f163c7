/*
 * Wraps a FavoriteAppRepository lookup in a zero-argument function whose resolution is deferred
 * until a caller invokes it.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

// Resolves FavoriteAppRepository from the component's own scope, or from the Koin root scope otherwise.
class MusicAppListFavoriteRepositoryProvider(
    val thisInject: org.koin.core.component.KoinComponent,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> Any? {
    /**
     * The is-check runs on each call against the runtime type of thisInject; a null qualifier asks
     * Koin for the unqualified definition, and Koin throws when nothing matches.
     */
    override fun invoke(): Any? = if (thisInject is org.koin.core.component.KoinScopeComponent) thisInject.scope.get(
        clazz = com.lantera.smartphonestation.repository.FavoriteAppRepository::class,
        qualifier = qualifier,
        parameters = parameters
    )
    else thisInject.getKoin().scopeRegistry.rootScope.get(
        clazz = com.lantera.smartphonestation.repository.FavoriteAppRepository::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
