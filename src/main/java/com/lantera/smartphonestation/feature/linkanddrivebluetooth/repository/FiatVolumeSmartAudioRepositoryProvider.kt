package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

class FiatVolumeSmartAudioRepositoryProvider(
  private val injector: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Function0<SmartAudioRepository> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): SmartAudioRepository {
    // Only the concrete type org.koin.core.component.KoinScopeComponent selects the first branch; other injectors use getKoin().
    val scope = if (injector is org.koin.core.component.KoinScopeComponent) injector.scope else
        injector.getKoin().scopeRegistry.rootScope
    // Each invoke does a new lookup and forwards a null qualifier or parameters as is.
    return scope.get(SmartAudioRepository::class, qualifier, parameters)
  }
}
