/*
 * Builds the rows of one app settings screen, music or navigation as fixed by its type. The apps
 * of that kind from the app manager are split into those installed on the phone, with the
 * favourite marked, and those not installed, offered as suggestions. Whether an app is installed
 * is asked of the external app repository for each package on every emission. Choosing an app
 * writes it as the favourite of the given kind, and the installed list follows through the
 * favourite flow.
 */
package com.lantera.smartphonestation.viewmodel.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.repository.ExternalAppRepository
import com.lantera.smartphonestation.repository.FavoriteAppRepository
import com.lantera.smartphonestation.view.settings.modelview.AppSettingsModelView
import com.lantera.smartphonestation.view.settings.modelview.AppSettingsType
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.koin.mp.KoinPlatformTools

/**
 * An app settings screen of a [type] (music, navigation): the installed apps of that kind, the
 * favorite among them, and the suggested ones the phone doesn't have.
 */
class AppSettingsViewModel(application: Application, private val type: AppSettingsType) :
    AndroidViewModel(application), SpsKoinComponent {

    @Suppress("UNCHECKED_CAST")
    private val favoriteAppRepository: FavoriteAppRepository by lazy(
        KoinPlatformTools.defaultLazyMode(), AppSettingsFavoriteAppRepositoryInject(this, null, null) as () -> FavoriteAppRepository
    )

    @Suppress("UNCHECKED_CAST")
    private val appManager: IAppManager by lazy(
        KoinPlatformTools.defaultLazyMode(), AppSettingsIAppManagerInject(this, null, null) as () -> IAppManager
    )

    /**
     * Resolved straight from Koin instead of through a provider; lazy, so only once a list is
     * first built.
     */
    private val externalAppRepository: ExternalAppRepository by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<ExternalAppRepository>() }

    /**
     * Each label is a getter, so every read builds a new LabelManager flow for the key that
     * DSADF.dsadg returns.
     */
    val titleLabelFlow: Flow<String> get() = LabelManager.getLabelFlow(DSADF.dsadg("", ""))
    val descriptionLabelFlow: Flow<String> get() = LabelManager.getLabelFlow(DSADF.dsadg("", ""))
    val installedAppsLabelFlow: Flow<String> get() = LabelManager.getLabelFlow(DSADF.dsadg("", ""))
    val installedAppsEmptyLabelFlow: Flow<String> get() = LabelManager.getLabelFlow(DSADF.dsadg("", ""))
    val suggestedAppsLabelFlow: Flow<String> get() = LabelManager.getLabelFlow(DSADF.dsadg("", ""))
    val suggestedAppsDescriptionLabelFlow: Flow<String> get() = LabelManager.getLabelFlow(DSADF.dsadg("", ""))

    /**
     * A getter, so the installed list and the suggested list each get their own flow from the app
     * manager, filtered by the type's app type.
     */
    private val appsOfTypeFlow: Flow<List<ExternalApp>>
        get() = appManager.getExternalAppsFlow(filterByType = type.appType)

    /**
     * Picks the stored favourite of the screen's own kind, so only an app of that kind can be
     * marked on this screen.
     */
    private val favoriteFlow: Flow<String?>
        get() = when (type) {
            AppSettingsType.MUSIC -> favoriteAppRepository.favoriteMusicAppFlow
            AppSettingsType.NAVIGATION -> favoriteAppRepository.favoriteNavigationAppFlow
        }

    /** The installed apps of the screen's kind, the favorite one checked. */
    val installedAppsFlow: Flow<List<AppSettingsModelView>>
        get() = combine(appsOfTypeFlow, favoriteFlow) { apps, favorite ->
            apps.filter { externalAppRepository.isExternalAppInstalled(it.packageName) }
                .map { AppSettingsModelView(it.packageName, it.packageName == favorite) }
        }

    /** The apps of the screen's kind offered for the vehicle that the phone doesn't have. */
    val suggestedAppsFlow: Flow<List<AppSettingsModelView>>
        get() = appsOfTypeFlow.map { apps ->
            apps.filterNot { externalAppRepository.isExternalAppInstalled(it.packageName) }
                .map { AppSettingsModelView(it.packageName, false) }
        }

    /** Makes [packageName] the favorite app of the kind [type]. */
    fun updateFavorite(type: AppSettingsType, packageName: String) {
        // The kind comes from the argument, not from the screen's own type, so a caller can set
        // either favourite from any screen.
        when (type) {
            AppSettingsType.MUSIC -> favoriteAppRepository.favoriteMusicApp = packageName
            AppSettingsType.NAVIGATION -> favoriteAppRepository.favoriteNavigationApp = packageName
        }
    }

    companion object {
        /**
         * Builds the view model with its application and type, which the default factory cannot
         * pass; the unchecked cast assumes the caller asks for AppSettingsViewModel.
         */
        fun factory(application: Application, type: AppSettingsType): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = AppSettingsViewModel(application, type) as T
            }
    }
}
