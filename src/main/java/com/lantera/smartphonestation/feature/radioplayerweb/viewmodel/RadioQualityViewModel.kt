/*
 * Backs the stream quality screen: it shows the quality stored in the repository and writes the
 * user's choice back. The screen gets its state from the flow, and changes go through the
 * repository.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Quality
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import kotlinx.coroutines.flow.Flow
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import org.koin.core.component.inject

/**
 * The web radio's stream quality screen: shows the stored quality and stores the chosen one.
 */
class RadioQualityViewModel : ViewModel(), SpsKoinComponent {

    private val radioPlayerRepository: RadioPlayerRepository by inject()

    /**
     * May emit null; the settings row's own flow filters nulls out, but this screen gets them.
     */
    val radioPlayerQualityFlow: Flow<Quality?> = radioPlayerRepository.getRadioPlayerQualityFlow()

    fun setRadioPlayerQuality(quality: Quality) {
        radioPlayerRepository.setRadioPlayerQuality(quality)
    }
}
