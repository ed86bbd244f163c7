package com.lantera.smartphonestation.view.home.dialog

import com.lantera.smartphonestation.repository.GlobalStartupRepository
import e.a.a.a.b_2
import e.a.a.e.a_2
import kotlin.jvm.functions.Function0

class NfcUpdateDialogActionInject4(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    override fun invoke(): Any {
        // Resolves GlobalStartupRepository each invoke; qualifier and parameters pass through
        // unchanged, scope chosen from thisInject first.
        val scope = if (thisInject is e.a.a.e.b_2) thisInject.scope else thisInject.getKoin().e().b()
        return scope.ag(GlobalStartupRepository::class, qualifier, parameters)
    }
}
