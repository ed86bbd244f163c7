/*
 * Resolves a DriveRepository through Koin when invoked. The scope is the component's own if it is
 * a KoinScopeComponent and the root scope otherwise.
 */
package com.lantera.smartphonestation.view.actions

import com.lantera.smartphonestation.core.repository.DriveRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OpenRadioTunerActionDriveRepositoryProvider(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<DriveRepository> {
	public override fun invoke(): DriveRepository {
		val scope: Scope = when {
				(thisInject is KoinScopeComponent) -> thisInject.scope
				else -> thisInject.getKoin().scopeRegistry.rootScope
			}

		// Resolution is done anew on each call; Koin throws if no DriveRepository definition is
		// visible in the chosen scope.
		return scope.get(DriveRepository::class, qualifier, parameters)
	}
}
