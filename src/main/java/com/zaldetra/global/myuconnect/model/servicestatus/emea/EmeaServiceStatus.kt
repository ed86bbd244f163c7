@file:JvmName("EmeaServiceStatus")

package com.zaldetra.global.myuconnect.model.servicestatus.emea

import com.zaldetra.global.myuconnect.model.servicestatus.ServiceStatusGlobal
import com.zaldetra.global.myuconnect.model.servicestatus.getServiceId

/** The step a European dealer reports under this status code, null for none or one that is not a step. */
@JvmName("emeaServiceIdOf")
fun String?.getEmeaServiceId(): ServiceStatusGlobal? = this?.getServiceId()

/** The step of a European service visit whose status code is [statusCode]. */
fun getEmeaServiceId(statusCode: String?): ServiceStatusGlobal? = statusCode.getEmeaServiceId()
