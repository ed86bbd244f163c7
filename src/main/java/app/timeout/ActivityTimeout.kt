package app.timeout

import app.command.coroutine.BaseCommand
import com.inetpsa.pims.o2x.commands.Reception
import com.inetpsa.pims.o2x.models.StartServiceMode

/**
 * The O2X controller: it links the phone with the dongle of the started vehicle and ends the link
 * when the dongle stays silent too long.
 */
interface ActivityTimeout {

    /** Wakes the link again for the vehicle started last, if any and if no session runs. */
    fun start()

    /**
     * Starts a session for [vin]; [command] receives each piece of vehicle information the dongle
     * sends (or the error that ends the link) and [callback] runs after each.
     */
    fun start(vin: String, mode: StartServiceMode, reception: Reception, command: BaseCommand, callback: () -> Unit)

    /** Ends the link and returns the session to its starting state. */
    fun reset()
}
