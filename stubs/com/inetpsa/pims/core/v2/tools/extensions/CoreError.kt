// Stand-in for the vendor PIMS core SDK (not served by any registry): a component's error map in the core's error form (code and message, as ErrorMapper writes it); a missing code is the generic command error 2000.
package com.inetpsa.pims.core.v2.tools.extensions

import app.command.error.ErrorFactory2
import app.command.error.ErrorMapper

fun Map<String, Any?>?.asCoreError(): Map<String, Any?> {
    val code = (this?.get("code") as? Number)?.toInt() ?: 2000
    val message = this?.get("message")?.toString() ?: ""
    return ErrorMapper.map(ErrorFactory2.create(code, message))
}
