// Stand-in for the head unit's PIMS message ids (sent with IPimsRepository.sendPimsMessage): the head unit defines them, so the values here are this stand-in's own.
package com.lantera.smartphonestation.feature.pimswrapper.repository

/**
 * Messages the app can send to the head unit.
 */
object IPimsMessage {
    /** Asks the head unit to send the radio's station data again. */
    const val EVENT_RDO_UPDATE = 1
}
