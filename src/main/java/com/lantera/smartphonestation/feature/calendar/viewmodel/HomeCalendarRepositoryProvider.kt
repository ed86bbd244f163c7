package com.lantera.smartphonestation.feature.calendar.viewmodel

import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import e.a.a.a.b_2
import e.a.a.e.a_2

class HomeCalendarRepositoryProvider(
  private val injector: a_2,
  private val qualifier: b_2?,
  private val parameters: Function0<*>?,
) : Function0<CalendarRepository> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarRepository {
    // The type check is on the concrete class, so other a_2 implementations always take the
    // getKoin() path.
    val scope = if (injector is e.a.a.e.b_2) injector.scope else
        injector.getKoin().e().b()
    // Nothing is stored between calls. Qualifier and parameters may be null and are forwarded as
    // given.
    return scope.ag(CalendarRepository::class, qualifier, parameters)
  }
}
