/*
 * Resolves an NfcRepository from Koin when invoked, so it can postpone the lookup as a lazy
 * initializer; the qualifier and parameters are forwarded as given.
 */
package com.lantera.smartphonestation.viewmodel.settings.subsection

import com.lantera.smartphonestation.core.repository.NfcRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class NfcAutoLaunchSubsectionViewModelInjectNfcRepository(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: org.koin.core.parameter.ParametersDefinition?) :
    Function0<Any?> {
        override fun invoke(): Any? {
            // Components with their own Koin scope resolve there, so scoped definitions are used;
            // others go to the root scope.
            return if (thisInject is KoinScopeComponent) {
                thisInject.scope
            } else {
                thisInject.getKoin().scopeRegistry.rootScope
            }.get(
                NfcRepository::class,
                qualifier,
                parameters
            )
        }
    }
