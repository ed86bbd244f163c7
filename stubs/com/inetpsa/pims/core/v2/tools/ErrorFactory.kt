// Stand-in for the vendor PIMS core SDK (not served by any registry): the errors of the command router. Their codes are not available: they carry the generic command error code 2000, with the API or component named in the message.
package com.inetpsa.pims.core.v2.tools

import app.command.error.CommandException
import app.command.error.ErrorFactory2

object ErrorFactory {
    private const val GENERIC_ERROR = 2000

    fun apiNotSupportedError(api: String): CommandException =
        ErrorFactory2.create(GENERIC_ERROR, "API not supported: $api")

    fun componentNotLoadedError(name: String): CommandException =
        ErrorFactory2.create(GENERIC_ERROR, "Component not loaded: $name")
}
