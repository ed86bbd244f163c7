/*
 * Resolves an IRadioTunerRepository through Koin each time it is invoked. It uses the scope of a
 * KoinScopeComponent, or the root scope when the component has no scope of its own.
 */
package com.lantera.smartphonestation.view.actions

import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OpenRadioTunerActionRadioTunerRepositoryProvider(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<IRadioTunerRepository> {
	public override fun invoke(): IRadioTunerRepository {
		val scope: Scope = when {
				(thisInject is KoinScopeComponent) -> thisInject.scope
				else -> thisInject.getKoin().scopeRegistry.rootScope
			}

		// Looks the type up by its interface, so Koin returns whichever implementation is bound to
		// IRadioTunerRepository under the optional qualifier.
		return scope.get(IRadioTunerRepository::class, qualifier, parameters)
	}
}
