/*
 * Provides an IPimsRepository on demand from Koin. invoke chooses the injecting component's scope
 * when it implements KoinScopeComponent, and otherwise uses the root scope of the scope registry.
 */
package com.lantera.smartphonestation.view.actions

import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OpenRadioTunerActionPimsRepositoryProvider(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<IPimsRepository> {
	public override fun invoke(): IPimsRepository {
		val scope: Scope = when {
				(thisInject is KoinScopeComponent) -> thisInject.scope
				else -> thisInject.getKoin().scopeRegistry.rootScope
			}

		// Binds through the IPimsRepository interface, so whichever implementation Koin registers
		// for it is returned, filtered by the optional qualifier.
		return scope.get(IPimsRepository::class, qualifier, parameters)
	}
}
