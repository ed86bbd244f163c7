// Stand-in for the vendor PIMS settings SDK (not served by any registry): the apps a launch command can open, matched by [value] (the names in lower case).
package com.inetpsa.pims.settings.models

import app.command.model.CommandParam

enum class TargetApp(override val value: String) : CommandParam {
    WALLET("wallet"),
    CUSTOM("custom")
}
