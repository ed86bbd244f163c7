/*
 * Stores one and rock as favourites and builds the web radio over them. It then loads a
 * LoadingHandler single and creates FavoriteRadioTabConnectorViewModel. rock is removed before
 * init, so the carousel that init builds has to reflect the favourites after the removal.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import android.app.Application
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.view.loading.LoadingHandler
import com.lantera.smartphonestation.feature.radioplayerweb.persistence.RadioPreferences
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepositoryTest.Companion.one
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepositoryTest.Companion.rock
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepositoryTest.Companion.webRadioOver
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepositoryTest.Directory
import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.RadioPlayerCarouselItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The web radio's favourites tab: its carousel of the favourite stations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioTabConnectorViewModelTest {
    @Test
    fun theFavouritesTabStillShowsItsStationsAfterOneIsTakenOut() = runBlocking {
        RadioPreferences(RuntimeEnvironment.getApplication(), commit = true).favoriteRadioStations = listOf(one, rock)
        webRadioOver(Directory(listOf(one, rock)))
        // Loaded after webRadioOver, which initialises the container.
        SpsKoinContext.getKoin().loadModules(listOf(module { single { LoadingHandler() } }))
        val vm = FavoriteRadioTabConnectorViewModel()

        // Removing rock returns true because one stays a favourite.
        assertTrue(vm.updateFavoriteStation(RadioPlayerCarouselItem(rock, isFavorite = true)))
        // Runs after the removal, so the carousel is built from the remaining favourites.
        vm.init()
        val carousel = withTimeout(10_000) { vm.radioPlayerCarouselFlow.first() }
        assertEquals(listOf(RadioPlayerCarouselItem(one, isFavorite = true)), carousel.items)
    }
}
