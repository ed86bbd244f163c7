// Stand-in for the vendor PIMS core SDK (not served by any registry): an API name split into its parts ("pims.vehicle.services": prefix pims, service vehicle, command services).
package com.inetpsa.pims.core.v2.tools.extensions

data class CommandName(val prefix: String, val serviceName: String?, val command: String?)

fun String.toCommandName(): CommandName {
    val parts = split('.', limit = 3)
    return CommandName(parts[0], parts.getOrNull(1), parts.getOrNull(2))
}
