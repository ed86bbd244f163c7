/*
 * Resolves a RadioTunerErrorHandler from Koin on every invoke, passing the stored qualifier and
 * parameters, so the object can stand in for a zero-argument provider of that type.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RadioTunerAnnouncementInjectErrorHandler(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<RadioTunerErrorHandler> {

    override fun invoke(): RadioTunerErrorHandler {
        val component = thisInject
        // Scope components resolve from their own scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // No result is cached, so each call repeats the lookup.
        return scope.get(RadioTunerErrorHandler::class, qualifier, parameters)
    }
}
