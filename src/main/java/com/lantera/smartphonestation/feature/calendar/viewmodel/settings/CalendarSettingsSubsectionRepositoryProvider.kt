package com.lantera.smartphonestation.feature.calendar.viewmodel.settings

import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import e.a.a.a.b_2
import e.a.a.e.a_2

class CalendarSettingsSubsectionRepositoryProvider(
  private val injector: a_2,
  private val qualifier: b_2?,
  private val parameters: Function0<*>?,
) : Function0<CalendarRepository> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarRepository {
    // The branch depends on the injector's concrete type. Every a_2 that is not e.a.a.e.b_2 goes
    // through getKoin().
    val scope = if (injector is e.a.a.e.b_2) injector.scope else
        injector.getKoin().e().b()
    // A fresh lookup happens on each invoke. A null qualifier or parameters value is passed on as
    // is.
    return scope.ag(CalendarRepository::class, qualifier, parameters)
  }
}
