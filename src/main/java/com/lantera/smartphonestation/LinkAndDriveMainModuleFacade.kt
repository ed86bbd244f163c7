/*
 * Registers a singleton IRadioPlayerRequester, backed by
 * LinkAndDriveRadioPlayerRequesterConnector, in the root scope of the shared SpsKoinContext
 * instance, and removes it again on clear. init first runs the base facade's setup and then builds
 * the module by hand, calling Koin members that the file-level suppression makes reachable. clear
 * unloads the same module instance that init stored. onActivityFinished also resets the smart
 * audio onboarding-skip flag on the repository, if one can be resolved.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lantera.smartphonestation

import android.content.Context

import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerRequester
import com.lantera.smartphonestation.repository.LinkAndDriveRadioPlayerRequesterConnector

import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module

import org.koin.core.definition.Kind

class LinkAndDriveMainModuleFacade(
    persistenceFolderName: String,
    bucketFolderName: String
) : AMainModuleFacade(persistenceFolderName, bucketFolderName) {

    /**
     * Keeps the module that init loaded so clear can unload that exact instance; it is null before
     * init and after clear.
     */
    private var requesterKoinModule: Module? = null

    override fun init(context: Context) {
        super.init(context)
        module {
            // Singleton IRadioPlayerRequester definition in the root scope
            val definition: Scope.(ParametersHolder) -> IRadioPlayerRequester = { LinkAndDriveRadioPlayerRequesterConnector() }
            // Does what a DSL single definition does: the connector is created once, on first
            // resolve, and then reused.
            val factory = SingleInstanceFactory(
                BeanDefinition(ScopeRegistry.rootScopeQualifier, IRadioPlayerRequester::class, null, definition, Kind.Singleton, emptyList())
            )
            // Indexes the factory under IRadioPlayerRequester, so resolving that interface returns
            // the connector.
            indexPrimaryType(factory)
            // Eager creation is requested only when the module carries the createdAtStart flag.
            if (_createdAtStart) {
                prepareForCreationAtStart(factory)
            }
            KoinDefinition(this, factory)
        }.also {
            requesterKoinModule = it
            // Loads into the isolated SpsKoinContext instance, not the global Koin context.
            loadKoinModules(it)
        }
    }

    override fun onActivityFinished() {
        super.onActivityFinished()
        // If SmartAudioRepository cannot be resolved or resolving throws, getOrNull yields null
        // and no flag is written.
        runCatching { SpsKoinContext.koin.scopeRegistry.rootScope.get<SmartAudioRepository>(SmartAudioRepository::class, null, null) }.getOrNull()
            ?.hasUserSkippedSmartAudioOnboarding = false
    }

    override fun clear() {
        super.clear()
        // A clear without a prior init does nothing here, and nulling the field makes a second
        // clear a no-op.
        requesterKoinModule?.let { unloadKoinModules(it) }
        requesterKoinModule = null
    }
}
