// Stand-in for the head unit's PIMS media service interface: only the status codes its remote failures carry (ServiceSpecificException.errorCode) that the app tells apart; the head unit defines the values, so these are this stand-in's own.
package com.lantera.smartphonestation.feature.pimswrapper.repository

/**
 * The head unit's PIMS media service.
 */
interface IPims {

    /** Error codes of a failed remote call. */
    object Status {
        /** The head unit did not answer in time. */
        const val TIMEOUT = 1
    }
}
