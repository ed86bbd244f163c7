/*
 * Lets the unpair screen forget the magic button through the repository that Koin injects; the
 * view model keeps no state of its own.
 */
package com.lantera.smartphonestation.feature.magicbutton.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import org.koin.core.component.inject

class MagicButtonUnpairViewModel : ViewModel(), SpsKoinComponent {

    private val magicButtonRepository: MagicButtonRepository by inject()

    /**
     * Unpairs the paired button.
     */
    fun forgetButton() {
        // Forgets every paired button and empties the connected set.
        magicButtonRepository.forgetButton()
    }
}
