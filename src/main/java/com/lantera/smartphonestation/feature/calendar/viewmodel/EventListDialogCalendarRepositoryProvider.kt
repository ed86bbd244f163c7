package com.lantera.smartphonestation.feature.calendar.viewmodel

import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

class EventListDialogCalendarRepositoryProvider(
  private val injector: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Function0<CalendarRepository> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarRepository {
    // Only an injector of the concrete type org.koin.core.component.KoinScopeComponent takes the first branch; every other KoinComponent
    // goes through getKoin().
    val scope = if (injector is org.koin.core.component.KoinScopeComponent) injector.scope else
        injector.getKoin().scopeRegistry.rootScope
    // Each invoke performs a new lookup. A null qualifier or parameters value is passed through
    // unchanged.
    return scope.get(CalendarRepository::class, qualifier, parameters)
  }
}
