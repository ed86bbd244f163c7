package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [RadioPlayerRepository] for the radio manage favorite view model, from the
 * component's own scope when it has one, otherwise from the root scope.
 *
 * @param thisInject the KoinComponent in which injection is done
 * @param qualifier optional qualifier
 * @param parameters parameters injected to the constructor
 */
internal class RadioManageFavoriteRepositoryInjector(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<RadioPlayerRepository> {
    override fun invoke(): RadioPlayerRepository {
        // Scoped components always resolve from their own scope; only plain components use the
        // root scope.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // Nothing is cached: every call asks the scope again, and get throws when no definition
        // matches. A null qualifier selects the unqualified definition.
        return scope.get(RadioPlayerRepository::class, qualifier, parameters)
    }
}
