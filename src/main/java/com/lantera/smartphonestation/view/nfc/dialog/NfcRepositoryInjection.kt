/*
 * Returns an NfcRepository on each call. It looks the repository up in the component's own Koin
 * scope when it is a KoinScopeComponent, and otherwise in the Koin root scope, passing the stored
 * qualifier and parameters.
 */
package com.lantera.smartphonestation.view.nfc.dialog

import com.lantera.smartphonestation.core.repository.NfcRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NfcRepositoryInjection(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    () -> NfcRepository {
    override fun invoke(): NfcRepository {
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
