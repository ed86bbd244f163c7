/*
 * Returns a LoadingHandler from Koin on each invoke. The scope is the component's own for a
 * KoinScopeComponent and the global root scope for any other component.
 */
package com.lantera.smartphonestation.view.actions

import com.lantera.smartphonestation.core.view.loading.LoadingHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OpenRadioTunerActionLoadingHandlerProvider(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<LoadingHandler> {
	public override fun invoke(): LoadingHandler {
		val scope: Scope = when {
				(thisInject is KoinScopeComponent) -> thisInject.scope
				else -> thisInject.getKoin().scopeRegistry.rootScope
			}

		// A single definition yields a shared handler, while a factory yields a new one on every
		// call.
		return scope.get(LoadingHandler::class, qualifier, parameters)
	}
}
