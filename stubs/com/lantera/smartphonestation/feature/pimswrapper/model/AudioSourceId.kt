// Stand-in for the head unit's audio source ids: the head unit defines them and its protocol can't be had, so the values here are this stand-in's own; only the ids the app tells apart are listed.
package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Ids of head unit audio sources, as [AudioSource.id] and the current source id give them.
 */
object AudioSourceId {
    /** The radio tuner. */
    const val RADIO = 1

    /** The radio as listened to live on another band; it counts as the radio. */
    const val RADIO_LISTENER = 2
}
