/*
 * Supplies an IVehicleRepository from Koin when invoked, so it can serve as a lazy provider
 * function; each call repeats the lookup in the component's own scope or in the root scope.
 */
package com.lantera.smartphonestation.feature.pimswrapper.repository

import com.lantera.smartphonestation.core.base.interfaces.IVehicleRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PimsRepositoryInject(
    @JvmField val thisInject: KoinComponent,
    @JvmField val qualifier: Qualifier?,
    @JvmField val parameters: ParametersDefinition?
) : () -> IVehicleRepository? {

    override fun invoke(): IVehicleRepository? {
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope
        else thisInject.getKoin().scopeRegistry.rootScope
        // The qualifier and parameters go to Koin unchanged, so the caller picks the definition
        // and its arguments.
        return scope.get(IVehicleRepository::class, qualifier, parameters)
    }
}
