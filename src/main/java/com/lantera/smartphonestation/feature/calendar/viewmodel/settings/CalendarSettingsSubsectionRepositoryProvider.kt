package com.lantera.smartphonestation.feature.calendar.viewmodel.settings

import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

class CalendarSettingsSubsectionRepositoryProvider(
  private val injector: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Function0<CalendarRepository> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarRepository {
    // The branch depends on the injector's concrete type. Every KoinComponent that is not org.koin.core.component.KoinScopeComponent goes
    // through getKoin().
    val scope = if (injector is org.koin.core.component.KoinScopeComponent) injector.scope else
        injector.getKoin().scopeRegistry.rootScope
    // A fresh lookup happens on each invoke. A null qualifier or parameters value is passed on as
    // is.
    return scope.get(CalendarRepository::class, qualifier, parameters)
  }
}
