package com.lantera.smartphonestation.entrypoint

import com.lantera.smartphonestation.repository.StartupRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Internal functional provider for [StartupRepository] instances,
 * used to interact with [StartupRepository] from the SDK entry point module
 * */
internal class StartupRepositoryProvider (
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<StartupRepository> {
    /**
     * Each invoke asks the scope again for the repository; qualifier and parameters pass through
     * unchanged and may be null.
     */
    override fun invoke() : StartupRepository {
        return scope.get(StartupRepository::class, qualifier, parameters)
    }
}
