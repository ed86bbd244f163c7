/*
 * Resolves a SmartAudioRepository from Koin each time it is invoked. It uses the component's own
 * scope if it has one, or the root scope otherwise, then looks up the class with the stored
 * qualifier and parameters.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LibraryDraleLixSettingsSubsectionViewModelSmartAudioRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SmartAudioRepository?> {

    override fun invoke(): SmartAudioRepository? {
        // Resolve from the component's own scope if it has one, else from the root scope
        val scope = (component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope
        // If no definition matches, Koin throws here, so this path never returns null despite the
        // nullable return type.
        return scope.get(
            SmartAudioRepository::class,
            qualifier,
            parameters,
        )
    }
}
