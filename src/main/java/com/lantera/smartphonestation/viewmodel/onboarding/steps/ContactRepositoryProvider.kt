/*
 * Looks up a ContactRepository through Koin when invoked, letting a component pass it as the
 * initializer of a lazy property.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps

import com.lantera.smartphonestation.repository.ContactRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ContactRepositoryProvider(private val injectee: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<ContactRepository> {
  /**
   * Scope-bound components resolve from their own scope; every other KoinComponent resolves from
   * the root scope, so a repository registered only in a child scope is not found there.
   */
  override operator fun invoke(): ContactRepository = when (injectee) {
    is KoinScopeComponent -> injectee.scope.get<ContactRepository>(qualifier, parameters)
    else -> injectee.getKoin().scopeRegistry.rootScope.get<ContactRepository>(qualifier, parameters)
  }
}
