// Stand-in for the vendor PIMS vehicle-media SDK (not served by any registry): the radio actions a command names, matched by [value] (the names in lower camel case).
package com.inetpsa.pims.vehiclemedia.commands

import app.command.model.CommandParam

enum class ActionParam(override val value: String) : CommandParam {
    SAVE_WITH_STATION_ID("saveWithStationId"),
    SAVE_WITH_FREQUENCY("saveWithFrequency"),
    SAVE("save"),
    UNSAVE("unsave"),
    NEXT("next"),
    PREVIOUS("previous"),
    NEXT_MEDIA("nextMedia"),
    PREVIOUS_MEDIA("previousMedia"),
    FREQUENCY("frequency"),
    SOUND("sound"),
    START_SCAN("startScan"),
    STOP_SCAN("stopScan"),
    START("start"),
    START_RADIO("startRadio")
}
