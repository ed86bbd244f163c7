package com.zaldetra.global.myuconnect.model.servicescheduler

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The maintenance plans the maker recommends for the vehicle at its mileage. */
@Keep
data class MaintenanceRecommendedResponse(
    @SerializedName("maintenancePlans")
    val maintenancePlans: List<MaintenancePlansResponse>? = null
)

/** One maintenance plan (an engine's), by its title. */
@Keep
data class MaintenancePlansResponse(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("maintenance")
    val maintenance: MaintenanceResponse? = null,
    @SerializedName("ancillary")
    val ancillary: List<MaintenanceAncillaryResponse>? = null
)

/** A plan's service intervals and the services they name. */
@Keep
data class MaintenanceResponse(
    @SerializedName("intervals")
    val intervals: List<MaintenanceIntervalResponse>? = null,
    @SerializedName("services")
    val services: List<MaintenanceServiceResponse>? = null
)

/** A service interval: at which distance and age, and the indexes of the services due. */
@Keep
data class MaintenanceIntervalResponse(
    @SerializedName("distance")
    val distance: String? = null,
    @SerializedName("years")
    val years: String? = null,
    @SerializedName("services")
    val services: List<String>? = null
)

@Keep
data class MaintenanceServiceResponse(
    @SerializedName("description")
    val description: String? = null
)
