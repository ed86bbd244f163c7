/*
 * Plain string constants for page group names; each value spells its own name, so a logged or
 * compared group reads the same as the constant.
 */
package com.lantera.smartphonestation.core.constants

/**
 * Names of the page groups a resumed screen publishes through PageGroupHelper
 * (AppStateHandler.currentPageGroupName).
 */
object PageGroupName {
    const val INIT = "INIT"
    const val STARTUP = "STARTUP"
    const val ONBOARDING = "ONBOARDING"
    const val HOME = "HOME"
    const val MAGIC_BUTTON_UNPAIR_PAGE = "MAGIC_BUTTON_UNPAIR_PAGE"
    const val RADIO_TUNER = "RADIO_TUNER"
    const val RADIO_TUNER_FAVORITES = "RADIO_TUNER_FAVORITES"
    const val RADIO_PLAYER_TAB_ALL = "RADIO_PLAYER_TAB_ALL"
    const val RADIO_PLAYER_TAB_RECOMMENDED = "RADIO_PLAYER_TAB_RECOMMENDED"
    const val RADIO_PLAYER_TAB_FAVORITES = "RADIO_PLAYER_TAB_FAVORITES"
    /**
     * An alias with the same string, so both names are interchangeable and compare equal.
     */
    const val RADIO_PLAYER_TAB_FAVORITE = RADIO_PLAYER_TAB_FAVORITES
}
