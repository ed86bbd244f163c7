package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.repository.NfcUpdateRepository
import e.a.a.a.b_2
import e.a.a.e.a_2
import kotlin.jvm.functions.Function0

class NfcUpdateDialogActionInject1(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    override fun invoke(): Any {
        // Supplies NfcUpdateRepository on each call; scope comes from thisInject when available,
        // otherwise from getKoin().
        val scope = if (thisInject is e.a.a.e.b_2) thisInject.scope else thisInject.getKoin().e().b()
        return scope.ag(NfcUpdateRepository::class, qualifier, parameters)
    }
}
