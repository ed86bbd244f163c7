/*
 * Resolves an IAppManager from Koin when invoked, for use as a lazy delegate's initializer.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import com.lantera.smartphonestation.core.model.app.IAppManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FavAppManagerProvider(private val injectee: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<IAppManager> {
  /**
   * The injectee's own scope is used when it is a KoinScopeComponent, otherwise the root scope,
   * and the qualifier picks the binding.
   */
  override operator fun invoke(): IAppManager = when (injectee) {
    is KoinScopeComponent -> injectee.scope.get<IAppManager>(qualifier, parameters)
    else -> injectee.getKoin().scopeRegistry.rootScope.get<IAppManager>(qualifier, parameters)
  }
}
