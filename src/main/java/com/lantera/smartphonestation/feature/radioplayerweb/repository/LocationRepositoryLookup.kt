package com.lantera.smartphonestation.feature.radioplayerweb.repository

import com.lantera.smartphonestation.core.repository.LocationRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [LocationRepository] from the component's own scope, or from the root scope if it has none.
 */
class LocationRepositoryLookup(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<LocationRepository> {

    /**
     * The scope is read when invoked, not at construction, so a scoped component's scope must
     * still be open then; a closed one makes Koin throw.
     */
    override fun invoke(): LocationRepository =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(LocationRepository::class, qualifier, parameters)
}
