/*
 * Registers a singleton IRadioPlayerRequester in the root scope of the shared SpsKoinContext
 * instance, using NoRadioPlayerRequesterConnector as the implementation. init runs the base
 * facade's setup first and then builds the module by hand, calling Koin members that the
 * file-level suppression makes reachable. It loads the module and keeps a reference to it. clear
 * runs the base cleanup and unloads that same module, so any later resolve of
 * IRadioPlayerRequester through this Koin instance has no definition to use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lantera.smartphonestation

import android.content.Context

import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerRequester
import com.lantera.smartphonestation.repository.NoRadioPlayerRequesterConnector

import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module

import org.koin.core.definition.Kind

class SimpleMainModuleFacade(
    assetsFolderName: String,
    bucketFolderName: String
) : AMainModuleFacade(assetsFolderName, bucketFolderName) {

    /**
     * Null until init runs and again after clear, so clear unloads only what init loaded.
     */
    private var requesterKoinModule: Module? = null

    override fun init(context: Context) {
        super.init(context)
        module {
            // Singleton IRadioPlayerRequester definition in the root scope
            val definition: Scope.(ParametersHolder) -> IRadioPlayerRequester = { NoRadioPlayerRequesterConnector() }
            // A single instance factory builds the connector on first request and returns that
            // same object afterwards.
            val factory = SingleInstanceFactory(
                BeanDefinition(ScopeRegistry.rootScopeQualifier, IRadioPlayerRequester::class, null, definition, Kind.Singleton, emptyList())
            )
            indexPrimaryType(factory)
            if (_createdAtStart) {
                prepareForCreationAtStart(factory)
            }
            KoinDefinition(this, factory)
        }.also {
            requesterKoinModule = it
            loadKoinModules(it)
        }
    }

    override fun clear() {
        super.clear()
        requesterKoinModule?.let { unloadKoinModules(it) }
        requesterKoinModule = null
    }
}
