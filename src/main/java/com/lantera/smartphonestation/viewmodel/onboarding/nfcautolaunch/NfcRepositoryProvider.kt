/*
 * Resolves an NfcRepository from Koin each time it is invoked, so it can serve as the initializer
 * of a lazy delegate.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.nfcautolaunch

import com.lantera.smartphonestation.core.repository.NfcRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NfcRepositoryProvider(private val injectee: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<NfcRepository> {
  /**
   * A KoinScopeComponent is served from its own scope; any other component falls back to the root
   * scope of its Koin instance.
   */
  override operator fun invoke(): NfcRepository = when (injectee) {
    is KoinScopeComponent -> injectee.scope.get<NfcRepository>(qualifier, parameters)
    else -> injectee.getKoin().scopeRegistry.rootScope.get<NfcRepository>(qualifier, parameters)
  }
}
