/*
 * Resolves an AUseCaseOrchestrator through Koin on demand. The scope is the injecting component's
 * own when it implements KoinScopeComponent, and otherwise the root scope of the registry.
 */
package com.lantera.smartphonestation.view.actions.homemultiplepages

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OpenHomeMultiplePagesExternalAppActionUseCaseOrchestratorProvider(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<AUseCaseOrchestrator> {
	public override fun invoke(): AUseCaseOrchestrator {
		val scope: Scope = when {
				(thisInject is KoinScopeComponent) -> thisInject.scope
				else -> thisInject.getKoin().scopeRegistry.rootScope
			}

		// Looks up the abstract AUseCaseOrchestrator type, so Koin returns whichever concrete
		// subclass is bound to it under the given qualifier and parameters.
		return scope.get(AUseCaseOrchestrator::class, qualifier, parameters)
	}
}
