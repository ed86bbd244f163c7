/*
 * One progress row: a service step, its display status, and optional tag text added to the name.
 */
package app.servicestatus.progress

import com.zaldetra.global.myuconnect.model.servicestatus.ServiceStatusGlobal
import com.zaldetra.global.myuconnect.view.servicestatus.Status

data class ServiceStatusProgressItem(
    val serviceId: ServiceStatusGlobal,
    val status: Status,
    val tag: String? = null
)
