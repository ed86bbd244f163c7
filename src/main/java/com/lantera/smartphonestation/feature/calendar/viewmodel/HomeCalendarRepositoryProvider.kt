package com.lantera.smartphonestation.feature.calendar.viewmodel

import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

class HomeCalendarRepositoryProvider(
  private val injector: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Function0<CalendarRepository> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarRepository {
    // The type check is on the concrete class, so other KoinComponent implementations always take the
    // getKoin() path.
    val scope = if (injector is org.koin.core.component.KoinScopeComponent) injector.scope else
        injector.getKoin().scopeRegistry.rootScope
    // Nothing is stored between calls. Qualifier and parameters may be null and are forwarded as
    // given.
    return scope.get(CalendarRepository::class, qualifier, parameters)
  }
}
