package com.lantera.smartphonestation.feature.radioplayerweb.repository

import com.lantera.smartphonestation.feature.radioplayerweb.persistence.RadioPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [RadioPreferences] from the component's own scope, or from the root scope if it has none.
 */
class RadioPreferencesLookup(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<RadioPreferences> {

    /**
     * A null qualifier selects the unqualified definition. Whether repeated calls share one
     * instance depends on how RadioPreferences is declared, not on this class.
     */
    override fun invoke(): RadioPreferences =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(RadioPreferences::class, qualifier, parameters)
}
