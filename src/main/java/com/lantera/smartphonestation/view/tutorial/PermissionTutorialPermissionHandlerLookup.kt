/*
 * Defers a Koin dependency lookup until the function is called. The handler is fetched from the
 * component's Koin scope with the given qualifier and parameters, then returned as Any.
 */
package com.lantera.smartphonestation.view.tutorial

import android.content.ComponentCallbacks
import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

// Resolves the RoutineServicePermissionHandler from the Koin scope of the component.
class PermissionTutorialPermissionHandlerLookup(
    val componentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> Any {

    override fun invoke(): Any {
        // A null parameters function means no parameters are supplied to the definition being
        // resolved.
        return this.componentCallbacks.getKoinScope()
            .get(RoutineServicePermissionHandler::class, this.qualifier, this.parameters)
    }
}
