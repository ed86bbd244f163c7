package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * A steering wheel control press; SWITCH_UP and SWITCH_DOWN are the up and down switch.
 */
data class PimsSWCEvent(val type: Type) {
    enum class Type { HOME, SOURCE, NEXT, PREVIOUS, SWITCH_UP, SWITCH_DOWN }
}
