package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** The services that the EMEA and Maserati schedulers offer for a vehicle. */
data class ServiceList(
    val servicesList: List<ServiceMaserati>? = null
)
