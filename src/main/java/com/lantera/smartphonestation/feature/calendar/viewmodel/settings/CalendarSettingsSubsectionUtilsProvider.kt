package com.lantera.smartphonestation.feature.calendar.viewmodel.settings

import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

class CalendarSettingsSubsectionUtilsProvider(
  private val injector: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Function0<CalendarUtils> {
  // Resolves from the component's own scope if it has one, otherwise from the root scope.
  override operator fun invoke(): CalendarUtils {
    // Only an injector of type org.koin.core.component.KoinScopeComponent uses the first branch; all others take the getKoin()
    // path.
    val scope = if (injector is org.koin.core.component.KoinScopeComponent) injector.scope else
        injector.getKoin().scopeRegistry.rootScope
    // Results are not cached here, and the nullable qualifier and parameters are forwarded
    // unchanged.
    return scope.get(CalendarUtils::class, qualifier, parameters)
  }
}
