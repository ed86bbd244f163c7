package com.lantera.smartphonestation.feature.magicbutton.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.inject

/**
 * The magic button row of the settings: null while no button is paired (the row is hidden), else
 * whether the button is connected.
 */
class MagicButtonSettingsRowViewModel : ViewModel(), SpsKoinComponent {

    private val magicButtonRepository: MagicButtonRepository by inject()

    val magicButtonState: Flow<Boolean?>
        get() = magicButtonRepository.magicButtonStateFlow
}
