package com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces

/**
 * Asked before the web radio starts playing, so the car's audio can be moved to the phone first.
 */
interface IRadioPlayerRequester {

    /**
     * @return false when the radio may not play, for example because the car's audio source could
     * not be switched
     */
    suspend fun requestRadioPlayFlow(): Boolean
}
