/*
 * Supplies an AudioPlayerRepository as a zero-argument function, so a caller can hold it and
 * resolve the dependency only when the function is invoked.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.repository

import com.lantera.smartphonestation.feature.audioplayer.repository.AudioPlayerRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AudioPlayerRepository] from the component's own scope, or from the root scope if it has none.
 */
internal class AudioPlayerRepositoryLookup(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<AudioPlayerRepository> {

    /**
     * Each call does a fresh scope lookup and passes the qualifier and parameters through
     * unchanged; whether the same instance comes back depends on how the Koin definition is
     * registered.
     */
    override fun invoke(): AudioPlayerRepository =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(AudioPlayerRepository::class, qualifier, parameters)
}
