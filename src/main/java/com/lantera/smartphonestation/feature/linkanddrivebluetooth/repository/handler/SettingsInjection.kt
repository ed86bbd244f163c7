/*
 * Resolves DraleLixSettings from Koin each time it is invoked, using the given qualifier and
 * parameters. It looks in the component's own scope when the component is a KoinScopeComponent and
 * in the root scope otherwise.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

internal class SettingsInjection(
    private val inject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?,
) : () -> DraleLixSettings {

    override fun invoke(): DraleLixSettings {
        val scope = if (inject is org.koin.core.component.KoinScopeComponent) inject.scope else inject.getKoin().scopeRegistry.rootScope
        return scope.get(
            DraleLixSettings::class,
            qualifier,
            parameters,
        )
    }
}
