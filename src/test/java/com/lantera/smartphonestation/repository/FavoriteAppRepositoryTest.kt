/*
 * Checks FavoriteAppRepository and the onboarding helpers that save into FavoritePreferences.
 * setUp registers the preferences, the app repositories and the onboarding preferences in Koin. It
 * also installs two packages in Robolectric's package manager, so only those two names count as
 * installed. The first test moves the separate music and navigation favourites into the app list
 * once. The others save choices through the step helpers and read back completion and flows.
 */
package com.lantera.smartphonestation.repository

import android.app.Application
import android.content.pm.PackageInfo
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.core.model.app.InternalApp
import com.lantera.smartphonestation.persistence.FavoritePreferences
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavAppListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.MusicAppListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.NavAppListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.EndMainOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.StartMainOnboardingStepHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The favourite apps: the move of the old music and navigation favourites into the list, the onboarding steps that save them, and the onboarding's end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteAppRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var preferences: FavoritePreferences

    /**
     * Registers a package with nothing but its name, enough for an installed-package lookup to
     * find it.
     */
    private fun install(packageName: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })

    @Before
    fun setUp() {
        preferences = FavoritePreferences(app, commit = true)
        SpsKoinContext.init(app).koin.loadModules(listOf(module {
            single { preferences }
            single { ExternalAppRepository(app, "apps") }
            single { OnboardingCommonPreferences(app) }
            single { FavoriteAppRepository() }
        }))
        install("com.nav.app")
        install("com.music.app")
    }

    @Test
    fun theOldMusicAndNavigationFavouritesMoveIntoTheListOnce() {
        // The old list and the separate favourites are written before the repository is built,
        // since the move is expected when it is created.
        preferences.setFavoriteApps(listOf("com.old.app"))
        preferences.setFavoriteNavigationApp("com.nav.app")
        // No longer installed: left out of the list.
        preferences.setFavoriteMusicApp("com.music.gone")

        val repository = FavoriteAppRepository()
        // Expected: the installed navigation app, then three internal apps. Neither the earlier
        // "com.old.app" nor the uninstalled music app is in the list.
        assertEquals(listOf("com.nav.app", InternalApp.PackageName.PHONE.packageName,
            InternalApp.PackageName.RADIO_PLAYER_WEB.packageName, InternalApp.PackageName.LIBRARY.packageName),
            repository.favoriteApps)
        // Both separate favourites are cleared, which is what keeps a later repository from moving
        // them again.
        assertNull(preferences.getFavoriteNavigationApp())
        assertNull(preferences.getFavoriteMusicApp())

        // The user's later list is not moved again.
        repository.favoriteApps = listOf("com.music.app")
        // A fresh repository reads the user's list as written.
        assertEquals(listOf("com.music.app"), FavoriteAppRepository().favoriteApps)
    }

    @Test
    fun theOnboardingStepsSaveTheChosenApps() = runBlocking {
        val repository = SpsKoinContext.koin.get<FavoriteAppRepository>()
        val list = FavAppListOnboardingStepHelper()
        // Not completed until saveCurrentState has stored the list.
        assertEquals(false, list.isCompleted())
        list.setFavoriteAppList(listOf("com.nav.app", "com.music.app"))
        list.saveCurrentState()
        assertEquals(true, list.isCompleted())
        assertEquals(listOf("com.nav.app", "com.music.app"), repository.favoriteApps)
        // A full skip keeps a list already chosen (no defaults over it).
        SpsKoinContext.koin.get<OnboardingCommonPreferences>().isOnboardingFullSkip = true
        // Under a full skip the step reports null instead of true or false, and the saved list
        // stays.
        assertNull(list.isCompleted())
        assertEquals(listOf("com.nav.app", "com.music.app"), repository.favoriteApps)

        val music = MusicAppListOnboardingStepHelper()
        assertEquals(false, music.isCompleted())
        music.setFavoriteMusicApp("com.music.app")
        music.saveCurrentState()
        assertEquals(true, music.isCompleted())
        // The music flow emits the chosen app as a one-item list.
        assertEquals(listOf("com.music.app"), music.favoriteMusicFlow.first())

        // A navigation app since removed is stored, but the step is not done.
        val navigation = NavAppListOnboardingStepHelper()
        navigation.favoriteNavigationApp = "com.nav.gone"
        navigation.saveCurrentState()
        // The stored name is not installed, so the step is not done, although the flow below still
        // carries it.
        assertEquals(false, navigation.isCompleted())
        assertEquals(listOf("com.nav.gone"), navigation.favoriteNavigationFlow.first())
        navigation.favoriteNavigationApp = "com.nav.app"
        navigation.saveCurrentState()
        // Once an installed app is saved, the step counts as completed.
        assertEquals(true, navigation.isCompleted())
    }

    @Test
    fun theMainOnboardingIsDoneOnlyOnceItsEndIsConfirmed() = runBlocking {
        val start = StartMainOnboardingStepHelper()
        val end = EndMainOnboardingStepHelper()
        // Saving before setCompleted(true) leaves the main onboarding not completed; only after
        // confirming and saving again do both helpers report completed.
        end.saveCurrentState()
        assertEquals(false, start.isCompleted())
        end.setCompleted(true)
        end.saveCurrentState()
        assertEquals(true, start.isCompleted())
        assertEquals(true, end.isCompleted())
    }
}
