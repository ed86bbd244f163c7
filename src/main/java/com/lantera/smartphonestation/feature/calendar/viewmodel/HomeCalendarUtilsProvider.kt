package com.lantera.smartphonestation.feature.calendar.viewmodel

import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import e.a.a.a.b_2
import e.a.a.e.a_2

class HomeCalendarUtilsProvider(
  private val injector: a_2,
  private val qualifier: b_2?,
  private val parameters: Function0<*>?,
) : Function0<CalendarUtils> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarUtils {
    // Only the concrete type e.a.a.e.b_2 selects the first branch; any other injector uses
    // getKoin().
    val scope = if (injector is e.a.a.e.b_2) injector.scope else
        injector.getKoin().e().b()
    // Each call looks up again without caching, and forwards nullable qualifier and parameters
    // untouched.
    return scope.ag(CalendarUtils::class, qualifier, parameters)
  }
}
