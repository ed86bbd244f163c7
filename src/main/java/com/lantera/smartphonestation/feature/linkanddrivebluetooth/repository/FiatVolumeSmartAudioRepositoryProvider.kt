package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import e.a.a.a.b_2
import e.a.a.e.a_2

class FiatVolumeSmartAudioRepositoryProvider(
  private val injector: a_2,
  private val qualifier: b_2?,
  private val parameters: Function0<*>?,
) : Function0<SmartAudioRepository> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): SmartAudioRepository {
    // Only the concrete type e.a.a.e.b_2 selects the first branch; other injectors use getKoin().
    val scope = if (injector is e.a.a.e.b_2) injector.scope else
        injector.getKoin().e().b()
    // Each invoke does a new lookup and forwards a null qualifier or parameters as is.
    return scope.ag(SmartAudioRepository::class, qualifier, parameters)
  }
}
