/*
 * Supplies an NfcStartupRepository from Koin on each invocation, in the form a lazy property
 * delegate expects.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.nfcautolaunch

import com.lantera.smartphonestation.repository.NfcStartupRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NfcStartupRepositoryProvider(private val injectee: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<NfcStartupRepository> {
  /**
   * The lookup scope depends on the injectee: its own scope if it is a KoinScopeComponent,
   * otherwise the root scope, with qualifier and parameters passed through unchanged.
   */
  override operator fun invoke(): NfcStartupRepository = when (injectee) {
    is KoinScopeComponent -> injectee.scope.get<NfcStartupRepository>(qualifier, parameters)
    else -> injectee.getKoin().scopeRegistry.rootScope.get<NfcStartupRepository>(qualifier, parameters)
  }
}
