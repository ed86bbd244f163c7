package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Tuner settings: alternative frequencies, handing a station over to another source (regional
 * linking), and the traffic and service (alarm) announcement interruptions. A null setting is one
 * the car doesn't offer.
 */
data class RadioSettings(
    val alternativeFrequency: Boolean?,
    val trafficAnnouncements: Boolean?,
    val sourceHandover: Boolean?,
    val serviceAnnouncements: Boolean?,
) {
    /** The same settings under the names the PIMS media API gives them. */
    constructor(
        afEnabled: Boolean,
        regionalLinkingEnabled: Boolean,
        taInterruptForTpEnabled: Boolean,
        taInterruptForAlEnabled: Boolean,
    ) : this(
        alternativeFrequency = afEnabled,
        trafficAnnouncements = taInterruptForTpEnabled,
        sourceHandover = regionalLinkingEnabled,
        serviceAnnouncements = taInterruptForAlEnabled,
    )
}
