/*
 * Supplies an IPimsRepository by asking Koin for it whenever invoked, choosing the component's own
 * scope when it has one and the root scope otherwise.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RadioTunerAnnouncementInjectPimsRepository(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<IPimsRepository> {

    override fun invoke(): IPimsRepository {
        val component = thisInject
        // Scope components resolve from their own scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // A null qualifier selects the definition registered without a qualifier.
        return scope.get(IPimsRepository::class, qualifier, parameters)
    }
}
