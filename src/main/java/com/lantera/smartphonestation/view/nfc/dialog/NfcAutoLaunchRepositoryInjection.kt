/*
 * Returns an NfcAutoLaunchRepository on each call. It looks the repository up in the component's
 * own Koin scope if it has one, and otherwise in the Koin root scope, using the stored qualifier
 * and parameters.
 */
package com.lantera.smartphonestation.view.nfc.dialog

import com.lantera.smartphonestation.repository.NfcAutoLaunchRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NfcAutoLaunchRepositoryInjection(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    () -> NfcAutoLaunchRepository {
    override fun invoke(): NfcAutoLaunchRepository {
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }
        // The lookup runs when invoked, not when constructed, so the definition only has to exist
        // at call time.
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
