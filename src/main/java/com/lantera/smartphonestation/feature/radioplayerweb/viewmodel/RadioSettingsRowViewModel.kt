/*
 * Gives the settings row the stored stream quality as a flow. Null values are skipped, so the row
 * shows nothing until a quality exists.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Quality
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent

/**
 * The web radio's row of the settings screen: the stream quality stored for the radio player.
 */
class RadioSettingsRowViewModel : ViewModel(), SpsKoinComponent {

    private val radioPlayerRepository: RadioPlayerRepository by lazy {
        // Resolves the repository through this helper's invoke on first access, and the result is
        // cast to the repository type.
        `RadioSettingsRowViewModel$special$$inlined$inject$default$1`(this, null, null).invoke() as RadioPlayerRepository
    }

    /**
     * Reading the repository here, during construction, resolves the lazy property at once. After
     * a null, the row keeps the last non-null quality.
     */
    val radioPlayerQualityFlow: Flow<Quality> = radioPlayerRepository.getRadioPlayerQualityFlow().filterNotNull()
}
