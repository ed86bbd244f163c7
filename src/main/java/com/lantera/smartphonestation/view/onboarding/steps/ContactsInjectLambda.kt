/*
 * Wraps a Koin lookup of VehiclePreferences in a callable that fetches it on demand from the
 * component's Koin scope.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import android.content.ComponentCallbacks
import com.lantera.smartphonestation.persistence.VehiclePreferences
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

internal fun vehiclePreferencesInjection(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
) = object : Function0<VehiclePreferences> {
    // Each invoke repeats the scope lookup, passing qualifier and parameters through unchanged.
    override fun invoke(): VehiclePreferences =
        (callbacks).getKoinScope().get(VehiclePreferences::class, qualifier, parameters)
}
