package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.persistence.VehiclePreferences
import e.a.a.a.b_2
import e.a.a.e.a_2
import kotlin.jvm.functions.Function0

class NfcEnabledDialogActionInject1(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    override fun invoke(): Any {
        // Resolves VehiclePreferences from thisInject's own scope when it carries one, otherwise
        // through getKoin(), on every invoke.
        val scope = if (thisInject is e.a.a.e.b_2) thisInject.scope else thisInject.getKoin().e().b()
        return scope.ag(VehiclePreferences::class, qualifier, parameters)
    }
}
