/*
 * Fetches an IContentProviderSelector from Koin whenever it is called, using the stored qualifier
 * and parameters. It prefers the component's own scope and otherwise uses the root scope.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MusicSearchArtistsListViewModelContentProviderSelectorInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<IContentProviderSelector?> {

    override fun invoke(): IContentProviderSelector? {
        // Resolve from the component's own scope if it has one, else from the root scope
        val scope = (component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope
        // Koin evaluates parameters, when present, during this lookup. A type or qualifier with no
        // match raises an exception rather than yielding null.
        return scope.get(
            IContentProviderSelector::class,
            qualifier,
            parameters,
        )
    }
}
