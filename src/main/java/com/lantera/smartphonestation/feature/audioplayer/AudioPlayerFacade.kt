/*
 * Registers the audio player feature's objects with Koin between `init` and `clear`, and resolves
 * the foreground-service notification icon from the theme style passed in. `init` first reads the
 * icon attribute from a theme built from that style, then builds a module of singletons and loads
 * it. The module reference is kept so that `clear` can unload exactly that module.
 * `notificationIcon` may only be read after `init` has run.
 */
package com.lantera.smartphonestation.feature.audioplayer

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.view.getResourceIdFromThemeAttr
import com.lantera.smartphonestation.core.base.interfaces.ILocalPlayerHandler
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.persistence.AudioPlayerPreferences
import com.lantera.smartphonestation.feature.audioplayer.repository.AudioPlayerRepository
import com.lantera.smartphonestation.feature.audioplayer.repository.utils.M3uParser

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.Module
import org.koin.dsl.binds

class AudioPlayerFacade(@StyleRes private val theme: Int) : ISubModuleFacade, SpsKoinComponent {

    @DrawableRes
    private var _notificationIcon: Int? = null

    /**
     * Throws a NullPointerException if read before `init` has set the backing field.
     */
    @get:DrawableRes
    val notificationIcon: Int
        get() = _notificationIcon!!

    private var currentKoinModule: Module? = null

    override fun init(context: Context) {
        // A fresh theme with only this style applied (force = true) makes the attribute resolve
        // against the facade's style rather than the context's own theme.
        _notificationIcon = context.getResourceIdFromThemeAttr(context.resources.newTheme().apply { applyStyle(this@AudioPlayerFacade.theme, true) }, R.attr.sps_iconForegroundService)
        val module = org.koin.dsl.module {
            single { this@AudioPlayerFacade }
            single { AudioPlayerPreferences(context) }
            single { AudioPlayerRepository }
            // `binds` serves the same single instance when either `AudioPlayerHandler` or
            // `ILocalPlayerHandler` is requested.
            single { AudioPlayerHandler() } binds arrayOf(
                AudioPlayerHandler::class,
                ILocalPlayerHandler::class
            )
            single { M3uParser() }
        }
        currentKoinModule = module
        loadKoinModules(module)
    }

    override fun clear() {
        currentKoinModule?.let { unloadKoinModules(it) }
        // Resetting to null makes a second `clear` a no-op.
        currentKoinModule = null
    }
}
