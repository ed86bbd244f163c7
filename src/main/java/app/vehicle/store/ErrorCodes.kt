/*
 * Holds the command errors that the session and vehicle commands report. Each error is built once
 * by ErrorFactory2 from a numeric code and a message. The session checks pass facadeNotInitialized
 * to ErrorMapper.toFailure. Two functions build parameter errors for a given name, and the
 * no-argument functions return the same shared instances as the properties.
 */
package app.vehicle.store

import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2

internal object ErrorCodes {

    val facadeNotInitialized: CommandException =
        ErrorFactory2.create(2001, "Facade not initialized")

    val serviceAlreadyStarted: CommandException =
        ErrorFactory2.create(2339, "Service already started")

    /**
     * This shares code 2341 with bluetoothDisabled, so only the message tells the two apart.
     */
    val bluetoothAndLocationDisabled: CommandException =
        ErrorFactory2.create(2341, "Bluetooth or Location need to be activated on the phone")

    val bluetoothDisabled: CommandException =
        ErrorFactory2.create(2341, "Bluetooth need to be activated on the phone")

    /**
     * This shares code 2340 with nearbyDevicesPermissionDenied, so only the message tells the two
     * apart.
     */
    val locationPermissionDenied: CommandException =
        ErrorFactory2.create(2340, "Location permission not granted")

    val nearbyDevicesPermissionDenied: CommandException =
        ErrorFactory2.create(2340, "Nearby devices permission not granted")

    val dunasysNotInitialized: CommandException =
        ErrorFactory2.create(2207, "Dunasys should be initialized")

    val parsingError: CommandException =
        ErrorFactory2.create(2203, "Parsing error")

    val noDongleFound: CommandException =
        ErrorFactory2.create(2201, "No dongle found with the given VIN")

    /**
     * Builds a new error on each call under code 2101, with name put into the missing-parameter
     * message.
     */
    fun missingPermissionError(name: String): CommandException =
        ErrorFactory2.create(2101, ErrorCode.missingParameterMessage(name))

    /**
     * Builds a new error on each call under code 2102, with name put into the invalid-parameter
     * message.
     */
    fun permissionRevokedError(name: String): CommandException =
        ErrorFactory2.create(2102, ErrorCode.invalidParameterMessage(name))

    // The same errors in the call form the O2X commands use.
    fun facadeNotInitialized(): CommandException = facadeNotInitialized

    fun serviceAlreadyStarted(): CommandException = serviceAlreadyStarted

    fun bluetoothAndLocationDisabled(): CommandException = bluetoothAndLocationDisabled

    fun locationPermissionDenied(): CommandException = locationPermissionDenied

    fun nearbyDevicesPermissionDenied(): CommandException = nearbyDevicesPermissionDenied

}
