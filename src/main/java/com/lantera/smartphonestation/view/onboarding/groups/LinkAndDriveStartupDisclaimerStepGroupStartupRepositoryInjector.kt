package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.repository.StartupRepository
import e.a.a.a.b_2
import e.a.a.e.a_2
import kotlin.jvm.functions.Function0

/**
 * Looks up StartupRepository on each invoke, not at construction. Qualifier and parameters are
 * passed through unchanged, even when null.
 */
class LinkAndDriveStartupDisclaimerStepGroupStartupRepositoryInjector(
    private val koinComponent: a_2,
    private val qualifier: b_2?,
    private val parameters: Function0<Nothing>?
) : () -> StartupRepository {
    /**
     * The scope is chosen again on every call rather than cached.
     */
    override fun invoke(): StartupRepository {
        val target = koinComponent
        // Resolve from the component's own scope if it has one, else through its Koin instance.
        val scope = if (target is e.a.a.e.b_2) target.scope else target.getKoin().e().b()
        return scope.ag(StartupRepository::class, qualifier, parameters)
    }
}
