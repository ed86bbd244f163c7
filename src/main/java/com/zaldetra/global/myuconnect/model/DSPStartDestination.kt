/*
 * A sealed pair of start targets, each holding a vin, so a `when` over them can be exhaustive.
 */
package com.zaldetra.global.myuconnect.model

sealed class DSPStartDestination {
    data class Lcfs(val vin: String) : DSPStartDestination()
    data class ThirdParty(val vin: String) : DSPStartDestination()
}
