package com.lantera.smartphonestation

import android.content.Context

import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerRequester
import com.lantera.smartphonestation.repository.LinkAndDriveRadioPlayerRequesterConnector

import e.a.a.b.a_2
import e.a.a.c.BeanDefinition
import e.a.a.c.c_2
import e.a.a.d.SingleInstanceFactory
import e.a.a.f.Module
import e.a.a.g.Scope
import e.a.a.l.ParametersHolder
import e.a.f.module

import org.koin.core.definition.Kind

class LinkAndDriveMainModuleFacade(
    persistenceFolderName: String,
    bucketFolderName: String
) : AMainModuleFacade(persistenceFolderName, bucketFolderName) {

    private var currentKoinModule: Module? = null

    /**
     * Expected once per clear: a second init replaces currentKoinModule, and the earlier module
     * can then no longer be unloaded here.
     */
    override fun init(context: Context) {
        super.init(context)
        module {
            // Singleton IRadioPlayerRequester definition in the root scope
            val definition: Scope.(ParametersHolder) -> IRadioPlayerRequester = { LinkAndDriveRadioPlayerRequesterConnector() }
            val factory = SingleInstanceFactory(
                BeanDefinition(a_2.a.a(), IRadioPlayerRequester::class, null, definition, Kind.Singleton, emptyList())
            )
            s(factory)
            if (a()) {
                u(factory)
            }
            c_2(this, factory)
        }.also {
            currentKoinModule = it
            loadKoinModules(it)
        }
    }

    override fun onActivityFinished() {
        super.onActivityFinished()
        // Any failure of the repository lookup becomes null, so the onboarding-flag reset is
        // skipped instead of throwing.
        runCatching { SpsKoinContext.koin.e().b().ad<SmartAudioRepository>(SmartAudioRepository::class, null, null) }.getOrNull()
            ?.setHasUserSkippedSmartAudioOnboarding(false)
    }

    override fun clear() {
        // Unloading and then nulling makes a repeated clear a no-op.
        currentKoinModule?.let { unloadKoinModules(it) }
        currentKoinModule = null
    }
}
