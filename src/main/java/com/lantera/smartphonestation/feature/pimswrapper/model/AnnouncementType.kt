package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Kind of radio announcement the head unit is playing.
 */
enum class AnnouncementType { TRAFFIC, NEWS }
