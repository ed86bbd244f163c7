package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.core.repository.NfcRepository
import e.a.a.a.b_2
import e.a.a.e.a_2
import kotlin.jvm.functions.Function0

class NfcEnabledDialogActionInject2(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    override fun invoke(): Any {
        // NfcRepository is looked up in thisInject's scope if it is e.a.a.e.b_2, else via
        // getKoin().
        val scope = if (thisInject is e.a.a.e.b_2) thisInject.scope else thisInject.getKoin().e().b()
        return scope.ag(NfcRepository::class, qualifier, parameters)
    }
}
