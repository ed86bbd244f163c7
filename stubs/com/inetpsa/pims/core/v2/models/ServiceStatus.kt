// Stand-in for the vendor PIMS core SDK (not served by any registry): what a vehicle service reports, by [value].
package com.inetpsa.pims.core.v2.models

enum class ServiceStatus(val value: String) {
    Enabled("enabled"),
    Disabled("disabled"),
    NotLoaded("notLoaded")
}
