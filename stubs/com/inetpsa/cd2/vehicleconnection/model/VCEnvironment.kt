// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the back-end environments.
package com.inetpsa.cd2.vehicleconnection.model

import com.inetpsa.cd2.careasyapps.CeaEnvironment

enum class VCEnvironment { PROD, PREPROD }

fun VCEnvironment.parseToCEA(): CeaEnvironment = when (this) {
    VCEnvironment.PROD -> CeaEnvironment.PRODUCTION
    VCEnvironment.PREPROD -> CeaEnvironment.PREPRODUCTION
}
