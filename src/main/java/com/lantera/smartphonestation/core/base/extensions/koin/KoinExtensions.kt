/*
 * Resolves dependencies from the SpsKoinContext container rather than a global Koin, in a strict
 * form and a lenient form.
 */
package com.lantera.smartphonestation.core.base.extensions.koin

import com.lantera.smartphonestation.core.base.di.SpsKoinContext

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

inline fun <reified T : Any> spsKoinInject(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T {
    val koin = SpsKoinContext.koin
    // Throws when the context or a matching definition is unavailable.
    return koin.get(qualifier = qualifier, parameters = parameters)
}

inline fun <reified T : Any> spsKoinInjectOrNull(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T? {
    // Any failure, including failure to reach the context, yields null.
    return runCatching {
        val koin = SpsKoinContext.koin
        koin.getOrNull<T>(
            qualifier = qualifier,
            parameters = parameters,
        )
    }.getOrNull()
}
