/*
 * Looks up a StorageAccessFrameworkTreeRepository in Koin whenever invoked. It uses the
 * component's own scope when the component implements KoinScopeComponent, and the root scope
 * otherwise.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import com.lantera.smartphonestation.feature.localmusic.repository.persistence.StorageAccessFrameworkTreeRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * qualifier may be null to select the unnamed definition. parameters, when given, are passed to
 * Koin for the definition to read when it creates the instance.
 */
class LocalPlaylistsPermissionRequestViewModelStorageAccessFrameworkTreeRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<StorageAccessFrameworkTreeRepository?> {

    override fun invoke(): StorageAccessFrameworkTreeRepository? {
        // Resolve from the component's own scope if it has one, else from the root scope
        val scope = (component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope
        // Nothing is cached here, so each call repeats the lookup.
        return scope.get(
            StorageAccessFrameworkTreeRepository::class,
            qualifier,
            parameters,
        )
    }
}
