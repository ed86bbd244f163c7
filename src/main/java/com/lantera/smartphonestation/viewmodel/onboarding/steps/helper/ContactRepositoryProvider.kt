/*
 * Looks up a ContactRepository through Koin when invoked, so a helper can hold it in a lazy
 * property.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import com.lantera.smartphonestation.repository.ContactRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ContactRepositoryProvider(private val injectee: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<ContactRepository> {
  /**
   * A KoinScopeComponent gets the instance from its own scope; other components get it from the
   * root scope, with the same qualifier and parameters in both cases.
   */
  override operator fun invoke(): ContactRepository = when (injectee) {
    is KoinScopeComponent -> injectee.scope.get<ContactRepository>(qualifier, parameters)
    else -> injectee.getKoin().scopeRegistry.rootScope.get<ContactRepository>(qualifier, parameters)
  }
}
