package com.lantera.smartphonestation

import android.content.Context

import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerRequester
import com.lantera.smartphonestation.repository.NoRadioPlayerRequesterConnector

import e.a.a.b.a_2
import e.a.a.c.BeanDefinition
import e.a.a.c.c_2
import e.a.a.d.SingleInstanceFactory
import e.a.a.f.Module
import e.a.a.g.Scope
import e.a.a.l.ParametersHolder
import e.a.f.module

import org.koin.core.definition.Kind

class SimpleMainModuleFacade(
    persistenceFolderName: String,
    bucketFolderName: String
) : AMainModuleFacade(persistenceFolderName, bucketFolderName) {

    private var currentKoinModule: Module? = null

    override fun init(context: Context) {
        super.init(context)
        // Each init builds a new module instance, so clear can unload exactly the one this facade
        // loaded.
        module {
            // Singleton IRadioPlayerRequester definition in the root scope
            val definition: Scope.(ParametersHolder) -> IRadioPlayerRequester = { NoRadioPlayerRequesterConnector() }
            val factory = SingleInstanceFactory(
                BeanDefinition(a_2.a.a(), IRadioPlayerRequester::class, null, definition, Kind.Singleton, emptyList())
            )
            s(factory)
            if (a()) {
                u(factory)
            }
            c_2(this, factory)
        }.also {
            // Kept so clear can unload this exact module; it stays null until init runs.
            currentKoinModule = it
            loadKoinModules(it)
        }
    }

    override fun clear() {
        // Nulling after unloading makes a second clear do nothing.
        currentKoinModule?.let { unloadKoinModules(it) }
        currentKoinModule = null
    }
}
