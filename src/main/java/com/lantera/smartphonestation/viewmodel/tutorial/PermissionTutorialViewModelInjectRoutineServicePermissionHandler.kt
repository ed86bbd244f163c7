package com.lantera.smartphonestation.viewmodel.tutorial

import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import e.a.a.a.Qualifier
import e.a.a.e.KoinComponent
import e.a.a.e.KoinScopeComponent

/**
 * Supplies the RoutineServicePermissionHandler instance when invoked, so the value can be used as
 * a lazy delegate initializer.
 */
class PermissionTutorialViewModelInjectRoutineServicePermissionHandler(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> Any?)?) :
    Function0<Any?> {
        override fun invoke(): Any? {
            // A scoped component resolves from its own scope. Any other component resolves through
            // getKoin(). Qualifier and parameters are passed through unchanged.
            return if (thisInject is KoinScopeComponent) {
                thisInject.scope
            } else {
                thisInject.getKoin().e().b()
            }.ag(
                RoutineServicePermissionHandler::class,
                qualifier,
                parameters
            )
        }
    }
