package com.lantera.smartphonestation.feature.calendar.viewmodel

import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

class HomeCalendarUtilsProvider(
  private val injector: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Function0<CalendarUtils> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarUtils {
    // Only the concrete type org.koin.core.component.KoinScopeComponent selects the first branch; any other injector uses
    // getKoin().
    val scope = if (injector is org.koin.core.component.KoinScopeComponent) injector.scope else
        injector.getKoin().scopeRegistry.rootScope
    // Each call looks up again without caching, and forwards nullable qualifier and parameters
    // untouched.
    return scope.get(CalendarUtils::class, qualifier, parameters)
  }
}
