/*
 * Gives the magic button onboarding its connection state by handing out the repository's flow,
 * which the getter reads again on each access instead of storing it.
 */
package com.lantera.smartphonestation.viewmodel.onboarding

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.inject

/**
 * View model of the magic button onboarding: it follows the button's connection.
 */
class MagicButtonOnboadingMainViewModel : ViewModel(), SpsKoinComponent {

    /**
     * Resolved by Koin on first use.
     */
    private val magicButtonRepository: MagicButtonRepository by inject()

    val isMagicButtonConnectedFlow: Flow<Boolean>
        get() = magicButtonRepository.isMagicButtonConnectedFlow
}
