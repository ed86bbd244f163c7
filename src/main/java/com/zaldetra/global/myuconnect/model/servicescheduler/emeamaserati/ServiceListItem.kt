package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** A row of the EMEA and Maserati service list: the service and whether it is checked. */
data class ServiceListItem(
    val service: ServiceMaserati,
    var checked: Boolean = false
)
