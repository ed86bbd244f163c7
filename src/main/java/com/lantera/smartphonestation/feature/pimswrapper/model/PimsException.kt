package com.lantera.smartphonestation.feature.pimswrapper.model

import app.data.repository.PimsError
import com.zaldetra.global.myuconnect.data.PimsCommandType

/**
 * A PIMS call that failed: the api, the command, its params and the error PIMS gave, if any.
 */
class PimsException(
    val apiName: String,
    val command: PimsCommandType,
    val params: Map<String, Any>,
    val error: PimsError?,
) : Exception("PIMS $command $apiName failed: $error")
