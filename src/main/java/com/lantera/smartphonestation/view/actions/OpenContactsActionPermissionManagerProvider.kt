/*
 * Resolves a SpsPermissionManager lazily through Koin. The scope comes from the injecting
 * component when it implements KoinScopeComponent, and is otherwise the registry's root scope.
 */
package com.lantera.smartphonestation.view.actions

import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OpenContactsActionPermissionManagerProvider(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<SpsPermissionManager> {
	public override fun invoke(): SpsPermissionManager {
		val scope: Scope = when {
				(thisInject is KoinScopeComponent) -> thisInject.scope
				else -> thisInject.getKoin().scopeRegistry.rootScope
			}

		// Each invoke repeats the lookup; whether it returns the same instance depends on how the
		// definition is declared in Koin.
		return scope.get(SpsPermissionManager::class, qualifier, parameters)
	}
}
