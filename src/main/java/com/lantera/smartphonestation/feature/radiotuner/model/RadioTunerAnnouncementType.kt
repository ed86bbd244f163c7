package com.lantera.smartphonestation.feature.radiotuner.model

import com.lantera.smartphonestation.feature.pimswrapper.model.AnnouncementType

/**
 * The announcement the tuner is playing, NONE when there is none.
 */
enum class RadioTunerAnnouncementType { NONE, TRAFFIC, NEWS }

fun AnnouncementType?.toRadioTunerAnnouncementType(): RadioTunerAnnouncementType = when (this) {
    AnnouncementType.TRAFFIC -> RadioTunerAnnouncementType.TRAFFIC
    AnnouncementType.NEWS -> RadioTunerAnnouncementType.NEWS
    null -> RadioTunerAnnouncementType.NONE
}
