package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Connection status of the car, as PIMS reports it: connected, connected to a car with another VIN,
 * or disconnected.
 */
sealed class Connection {
    object Connected : Connection()
    object ConnectedWithWrongVin : Connection()
    object Disconnected : Connection()
}
