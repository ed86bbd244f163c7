package com.zaldetra.global.myuconnect.utils

/**
 * The remote operations the app sends to a vehicle, by their event names (the names LocalNotifications
 * gives a failure text). The session keeps one timer slot per operation.
 */
enum class RemoteOperations {
    CPPLUS, CHRGSETTING, ROPRECOND_OFF, CPPLUSPHEV, BCPPLUS, CPPLUSBEV, ROPRECOND, CSETTING2, CP, HBLF, REOFF,
    ROLIFTGATELOCK, ROLIFTGATEUNLOCK, ROTRUNKUNLOCK, ROTRUNKLOCK, ACV, CPCOOP, CPCHRG2, REON, BCPCHRG, ROHVACTMP,
    RDU, ROLIGHTS, ROHVACON, ROHVACOFF, ROCOMFORTOFF, RDL, ROCLRPERSDATA, CNOW, CNOW2, START_CHARGE, ROCOMFORTON
}
