package com.lantera.smartphonestation.feature.radioplayerweb.view

import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.ARadioTabConnectorViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Hands the tab's state to [fragment] until the calling scope ends: the carousel, the player's
 * state, the on-air text and whether the no-internet dialog shows.
 */
suspend fun ARadioTabConnectorViewModel.collectRadioPlayer(fragment: RadioPlayerTabFragment) = coroutineScope {
    launch { radioPlayerCarouselFlow.collect { fragment.onRadioCarouselChanged(it) } }
    launch { radioPlayerStateFlow.collect { fragment.onRadioPlayerStateChanged(it) } }
    launch { radioPlayerOnAir.collect { fragment.onAirChanged(it) } }
    launch { showNoInternetErrorDialogFlow.collect { fragment.showNoInternetErrorDialog(it) } }
}
