/*
 * Supplies an IAppManager from Koin when invoked. It takes the component's scope if the component
 * is a KoinScopeComponent, and the root scope otherwise.
 */
package com.lantera.smartphonestation.view.actions.homemultiplepages

import com.lantera.smartphonestation.core.model.app.IAppManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OpenHomeMultiplePagesExternalAppActionAppManagerProvider(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<IAppManager> {
	public override fun invoke(): IAppManager {
		val scope: Scope = when {
				(thisInject is KoinScopeComponent) -> thisInject.scope
				else -> thisInject.getKoin().scopeRegistry.rootScope
			}

		// The lookup repeats on every call. If no IAppManager is defined in the chosen scope, Koin
		// throws instead of returning null.
		return scope.get(IAppManager::class, qualifier, parameters)
	}
}
