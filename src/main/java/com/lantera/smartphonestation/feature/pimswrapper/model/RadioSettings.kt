package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Tuner settings: alternative frequencies, regional linking and traffic / alarm announcement
 * interruptions.
 */
data class RadioSettings(
    val afEnabled: Boolean,
    val regionalLinkingEnabled: Boolean,
    val taInterruptForTpEnabled: Boolean,
    val taInterruptForAlEnabled: Boolean,
)
