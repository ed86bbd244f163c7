package com.zaldetra.global.myuconnect.model.csl

/** Provider of the charging station data of a vehicle; stored by ordinal in `vehicle`. */
enum class CslProvider {
    F2M, BOSCH
}
