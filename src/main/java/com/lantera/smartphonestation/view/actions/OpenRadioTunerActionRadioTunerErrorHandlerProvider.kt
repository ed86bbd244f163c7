/*
 * Hands out a RadioTunerErrorHandler resolved by Koin. When the injecting component is a
 * KoinScopeComponent its scope is used; any other component falls back to the registry's root
 * scope.
 */
package com.lantera.smartphonestation.view.actions

import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OpenRadioTunerActionRadioTunerErrorHandlerProvider(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<RadioTunerErrorHandler> {
	public override fun invoke(): RadioTunerErrorHandler {
		val scope: Scope = when {
				(thisInject is KoinScopeComponent) -> thisInject.scope
				else -> thisInject.getKoin().scopeRegistry.rootScope
			}

		// The lookup runs on every call and uses the given qualifier and parameters. Koin throws
		// when nothing matches.
		return scope.get(RadioTunerErrorHandler::class, qualifier, parameters)
	}
}
