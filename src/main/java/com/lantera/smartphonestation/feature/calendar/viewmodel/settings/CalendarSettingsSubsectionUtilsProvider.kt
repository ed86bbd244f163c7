package com.lantera.smartphonestation.feature.calendar.viewmodel.settings

import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import e.a.a.a.b_2
import e.a.a.e.a_2

class CalendarSettingsSubsectionUtilsProvider(
  private val injector: a_2,
  private val qualifier: b_2?,
  private val parameters: Function0<*>?,
) : Function0<CalendarUtils> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarUtils {
    // Only an injector of type e.a.a.e.b_2 uses the first branch; all others take the getKoin()
    // path.
    val scope = if (injector is e.a.a.e.b_2) injector.scope else
        injector.getKoin().e().b()
    // Results are not cached here, and the nullable qualifier and parameters are forwarded
    // unchanged.
    return scope.ag(CalendarUtils::class, qualifier, parameters)
  }
}
