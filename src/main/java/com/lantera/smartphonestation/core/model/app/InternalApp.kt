package com.lantera.smartphonestation.core.model.app

import androidx.annotation.AttrRes
import com.lantera.smartphonestation.BuildConfig
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.interfaces.IApp

/**
 * One of the SDK's own apps (phone, radio, library...), opened by its [action].
 *
 * @property id key of the label of the app
 * @property iconName theme attribute of its icon
 */
class InternalApp(
    val id: String,
    packageName: PackageName,
    @AttrRes val iconName: Int,
    val action: ACommonAction? = null,
) : IApp {

    val type: PackageName = packageName

    override val packageName: String = packageName.packageName

    /**
     * The SDK's own apps, with the key that stands for each among the package names of apps.
     */
    /**
     * Whether the app can be opened from the home screen: it has an action to open it.
     */
    val isAvailable: Boolean
        get() = action != null

    companion object {
        /**
         * The vehicle's internal apps, as its orchestrator lists them. This version has no internal
         * navigation app (there is no navigation [PackageName]), so no default navigation entry is
         * added: the navigation app is an external one.
         */
        fun getAvailableInternalAppsPlusDefaultNavigation(): List<InternalApp> =
            SpsKoinContext.koin.get<AUseCaseOrchestrator>().homeManager.getInternalAppList()
    }

    enum class PackageName {
        PHONE,
        RADIO_PLAYER_WEB,
        RADIO_TUNER,
        LIBRARY;

        val packageName: String = "${BuildConfig.LIBRARY_PACKAGE_NAME}.${name.lowercase()}"
    }
}
