package com.lantera.smartphonestation.viewmodel.settings

import com.lantera.smartphonestation.core.model.app.IAppManager
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

/** Resolves an [IAppManager] from the component's own scope if it has one, else from its Koin instance. */
class AppSettingsIAppManagerInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?,
) : () -> Any? {

    /**
     * The cast only retypes parameters; erased generics mean it never fails at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The scope is looked up again on every call; nothing is cached.
        val scope = if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(IAppManager::class, qualifier, parameters as (() -> Nothing)?)
    }
}
