package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.core.repository.DriveRepository
import e.a.a.a.b_2
import e.a.a.e.a_2
import kotlin.jvm.functions.Function0

class NfcUpdateDialogActionInject2(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    override fun invoke(): Any {
        // DriveRepository is resolved per invoke, preferring thisInject's own scope over the one
        // reached through getKoin().
        val scope = if (thisInject is e.a.a.e.b_2) thisInject.scope else thisInject.getKoin().e().b()
        return scope.ag(DriveRepository::class, qualifier, parameters)
    }
}
