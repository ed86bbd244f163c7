package com.lantera.smartphonestation.feature.calendar.viewmodel

import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import e.a.a.a.b_2
import e.a.a.e.a_2

class EventListDialogCalendarRepositoryProvider(
  private val injector: a_2,
  private val qualifier: b_2?,
  private val parameters: Function0<*>?,
) : Function0<CalendarRepository> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarRepository {
    // Only an injector of the concrete type e.a.a.e.b_2 takes the first branch; every other a_2
    // goes through getKoin().
    val scope = if (injector is e.a.a.e.b_2) injector.scope else
        injector.getKoin().e().b()
    // Each invoke performs a new lookup. A null qualifier or parameters value is passed through
    // unchanged.
    return scope.ag(CalendarRepository::class, qualifier, parameters)
  }
}
