// Stand-in for the vendor PIMS SDK (not served by any registry): the values the app uses.
package com.inetpsa.pims.vehiclemedia.utils

enum class SubscriptionEvent { AUDIO_SOURCE, BALANCE, BUTTONS, EQUALIZER, MUTE, PROGRAM_NAME, RADIO_ANNOUNCEMENT, RADIO_INFO, RADIO_STATUS, SLIDESHOW, START_SCAN, VC_STATION, VOLUME }
