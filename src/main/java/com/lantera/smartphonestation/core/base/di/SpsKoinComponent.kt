package com.lantera.smartphonestation.core.base.di

import e.a.a.Koin
import e.a.a.e.KoinComponent
import e.a.a.f.Module

interface SpsKoinComponent : KoinComponent {

    /**
     * Every component shares SpsKoinContext's instance, so SpsKoinContext.init must run before any
     * injection.
     */
    override fun getKoin(): Koin = SpsKoinContext.koin

    fun loadKoinModules(module: Module) = getKoin().loadModules(listOf(module))

    fun unloadKoinModules(module: Module) = getKoin().unloadModules(listOf(module))
}
