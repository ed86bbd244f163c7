package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * The head unit's media state: current audio source, radio info (null without a station), program
 * name, running announcement, DAB slideshow image (Base64, empty when none) and speaker settings.
 */
data class MediaInfo(
    val audioSourceId: Int?,
    val radioInfo: RadioInfo?,
    val programName: String,
    val announcement: AnnouncementType?,
    val slideshow: String,
    val speakerInfo: SpeakerInfo,
)
