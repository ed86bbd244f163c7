package com.lantera.smartphonestation.feature.radioplayerweb.repository

import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AudioPlayerHandler] from the component's own scope, or from the root scope if it has none.
 */
class AudioPlayerHandlerLookup(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<AudioPlayerHandler> {

    /**
     * Building this lookup never touches Koin. A missing or mismatched AudioPlayerHandler
     * definition therefore only surfaces as an error when invoke runs.
     */
    override fun invoke(): AudioPlayerHandler =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(AudioPlayerHandler::class, qualifier, parameters)
}
