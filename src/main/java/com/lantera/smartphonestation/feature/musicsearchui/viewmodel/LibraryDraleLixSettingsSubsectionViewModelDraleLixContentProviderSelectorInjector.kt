package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import com.lantera.smartphonestation.feature.musicsearchui.repository.DraleLixContentProviderSelector
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Koin lookup deferred behind a Function0. Nothing is cached here, so each invoke resolves again.
 */
class LibraryDraleLixSettingsSubsectionViewModelDraleLixContentProviderSelectorInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<DraleLixContentProviderSelector?> {

    override fun invoke(): DraleLixContentProviderSelector? {
        // Resolve from the component's own scope if it has one, else from the root scope
        val scope = (component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope
        // The key is the concrete DraleLixContentProviderSelector class. If no definition matches,
        // Koin throws rather than returning null.
        return scope.get(
            DraleLixContentProviderSelector::class,
            qualifier,
            parameters,
        )
    }
}
