/*
 * Resolves an IRadioTunerRepository from Koin on each call to invoke and hands it back as Any, so
 * the caller must cast it. Scoped components supply their own scope, and others use the root
 * scope.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel.settings

import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RadioTunerSettingsRepositoryResolver(
	val thisInject: KoinComponent, val qualifier: Qualifier?, val parameters: ParametersDefinition?
) : Function0<Any> {
	/**
	 * Nothing is cached here, and every invoke performs a fresh Koin lookup.
	 */
	override operator fun invoke(): Any {
		val _thisInject = this.thisInject
		var scope: Scope;
		var __q = this.qualifier
		var __p = this.parameters
			if (_thisInject is KoinScopeComponent) {
				scope = _thisInject.scope
			} else {
				// falls back to the root scope of the Koin instance
				scope = _thisInject.getKoin().scopeRegistry.rootScope
			}
			var instance: Any = scope.get(IRadioTunerRepository::class, __q, __p)
			return instance
	}
}
