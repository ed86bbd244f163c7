// Stand-in for the vendor PIMS settings SDK (not served by any registry): the settings actions a command names, matched by [value] (the names in lower camel case).
package com.inetpsa.pims.settings.models

import app.command.model.CommandParam

enum class Action(override val value: String) : CommandParam {
    RegisterPushToken("registerPushToken"),
    UnRegisterPushToken("unRegisterPushToken"),
    ConfigFireBase("configFireBase")
}
