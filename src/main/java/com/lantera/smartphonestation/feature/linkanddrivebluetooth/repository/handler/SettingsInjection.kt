package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import e.a.a.a.b_2
import e.a.a.e.a_2

internal class SettingsInjection(
    private val inject: a_2,
    private val qualifier: b_2?,
    private val parameters: (() -> Any?)?,
) : () -> DraleLixSettings {

    override fun invoke(): DraleLixSettings {
        // Uses the injecting object's own scope when it has one, otherwise a scope taken from its
        // Koin instance.
        val scope = if (inject is e.a.a.e.b_2) inject.scope else inject.getKoin().e().b()
        return scope.ag(
            DraleLixSettings::class,
            qualifier,
            parameters,
        )
    }
}
