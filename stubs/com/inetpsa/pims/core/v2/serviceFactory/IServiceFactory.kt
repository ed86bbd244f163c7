// Stand-in for the vendor PIMS core SDK (not served by any registry): what the host hands the command router to find the service of a name (null: no such service).
package com.inetpsa.pims.core.v2.serviceFactory

import app.sdk.services.Service

interface IServiceFactory {
    fun getService(serviceName: String): Service?
}
