/*
 * Makes implementers resolve through SpsKoinContext rather than the global Koin context, and adds
 * helpers that load or unload one module there.
 */
package com.lantera.smartphonestation.core.base.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module

interface SpsKoinComponent : KoinComponent {

    override fun getKoin(): Koin = SpsKoinContext.koin

    fun loadKoinModules(module: Module) = getKoin().loadModules(listOf(module))

    fun unloadKoinModules(module: Module) = getKoin().unloadModules(listOf(module))
}
