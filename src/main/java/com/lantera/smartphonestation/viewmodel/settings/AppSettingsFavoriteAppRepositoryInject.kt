package com.lantera.smartphonestation.viewmodel.settings

import com.lantera.smartphonestation.repository.FavoriteAppRepository
import e.a.a.a.b_2
import e.a.a.e.a_2

/** Resolves a [FavoriteAppRepository] from the component's own scope if it has one, else from its Koin instance. */
class AppSettingsFavoriteAppRepositoryInject(
    private val component: a_2,
    private val qualifier: b_2?,
    private val parameters: Function0<*>?,
) : () -> Any? {

    /**
     * The cast only retypes parameters; function generics are erased, so it never fails at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The scope is looked up again on every call; nothing is cached.
        val scope = if (component is e.a.a.e.b_2) component.scope else component.getKoin().e().b()
        return scope.ag(FavoriteAppRepository::class, qualifier, parameters as (() -> Nothing)?)
    }
}
