package com.zaldetra.global.myuconnect.model.servicescheduler

/** Which service scheduler flow (and back end) a vehicle uses. */
enum class ServiceSchedulerCase {
    V1, NAFTA, EMEA, LATAM, MASERATI
}
