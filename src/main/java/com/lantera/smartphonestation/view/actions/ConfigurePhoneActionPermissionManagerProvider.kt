/*
 * Supplies a SpsPermissionManager from Koin whenever it is invoked. It resolves from the
 * component's own scope when that component is a KoinScopeComponent, and from the root scope
 * otherwise.
 */
package com.lantera.smartphonestation.view.actions

import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ConfigurePhoneActionPermissionManagerProvider(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<SpsPermissionManager> {
	public override fun invoke(): SpsPermissionManager {
		val scope: Scope = when {
				(thisInject is KoinScopeComponent) -> thisInject.scope
				else -> thisInject.getKoin().scopeRegistry.rootScope
			}

		// The type is looked up again on every call, using the stored qualifier and parameters. A
		// missing definition makes Koin throw.
		return scope.get(SpsPermissionManager::class, qualifier, parameters)
	}
}
