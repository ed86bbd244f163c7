package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * A steering wheel control press.
 */
data class PimsSWCEvent(val type: Type) {
    enum class Type { HOME, SOURCE, NEXT, PREVIOUS }
}
