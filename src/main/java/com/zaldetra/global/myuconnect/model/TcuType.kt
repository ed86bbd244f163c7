package com.zaldetra.global.myuconnect.model

/** TCU kinds the app tells apart; value is the tcuType string a vehicle reports. */
enum class TcuType(val value: String) {
    NON_CONNECTED("NON_CONNECTED"),
    BSRF_VEHICLES_BRIMENO("BSRF_VEHICLES_BRIMENO"),
    RTBM_VEHICLES_BRIMENO("RTBM_VEHICLES_BRIMENO"),
    BRIMENO_VEHICLES("BRIMENO_VEHICLES")
}
