package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [AudioPlayerHandler] for the radio list view model, from the component's
 * own scope when it has one, otherwise from the root scope.
 *
 * @param thisInject the KoinComponent in which injection is done
 * @param qualifier optional qualifier
 * @param parameters parameters injected to the constructor
 */
internal class RadioListAudioPlayerHandlerInjector(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<AudioPlayerHandler> {
    override fun invoke(): AudioPlayerHandler {
        // Scoped components always resolve from their own scope; only plain components use the
        // root scope.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // Nothing is cached: every call asks the scope again, and get throws when no definition
        // matches. A null qualifier selects the unqualified definition.
        return scope.get(AudioPlayerHandler::class, qualifier, parameters)
    }
}
