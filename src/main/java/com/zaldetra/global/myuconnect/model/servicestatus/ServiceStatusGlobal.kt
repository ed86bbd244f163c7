package com.zaldetra.global.myuconnect.model.servicestatus

import app.util2.lookupString
import com.xtn.seapsdk.DSADF

/**
 * The steps of a vehicle's service visit at its dealer, in their order, as the dealer systems of both regions report
 * them (under these names): checked in, worked on, waiting for the user's answer to an estimate, ready, picked up.
 */
enum class ServiceStatusGlobal(val isActionRequired: Boolean = false) {
    CHECKED_IN,
    IN_PROGRESS,
    ACTION_REQUIRED(isActionRequired = true),
    READY_FOR_PICKUP,
    PICKED_UP;

    /** The visit's first step. */
    @get:JvmName("isFirstStep")
    val isFirst: Boolean get() = ordinal == 0

    /** The vehicle is back with the user: the visit's last step. */
    @get:JvmName("isPickedUpStep")
    val isPickedUp: Boolean get() = this == PICKED_UP

    /** The work is done (the vehicle is ready or picked up). */
    val isComplete: Boolean get() = this == READY_FOR_PICKUP || this == PICKED_UP

    fun isFirst(): Boolean = isFirst

    fun isPickedUp(): Boolean = isPickedUp

    /** The dealer's work order can be viewed during the visit: from check-in until the vehicle is picked up. */
    fun isViewOrderDetailsVisible(): Boolean = !isPickedUp

    /** All the steps of a visit, in their order. */
    val allServicesList: List<ServiceStatusGlobal> get() = entries

    /** The step's name in the string table: its key is the hidden name prefix and the step's name. */
    fun localizeName(): String = (DSADF.dsadg("", "") + name).lookupString()

    /** The step's description in the string table: its key is the hidden description prefix and the step's name. */
    fun localizeDescription(): String = (DSADF.dsadg("", "") + name).lookupString()

    /** How the visit stands at this step, as the dashboard sums it up. */
    fun getServiceStatusProgress(): ServiceStatusProgress = when {
        isActionRequired -> ServiceStatusProgress.NEED_ACTION
        isComplete -> ServiceStatusProgress.COMPLETED
        else -> ServiceStatusProgress.IN_PROGRESS
    }
}

/** How a service visit stands: being worked on, waiting for the user, or done. */
enum class ServiceStatusProgress { IN_PROGRESS, NEED_ACTION, COMPLETED }

/** What the service status screen shows of a visit: its step, when the vehicle is promised back and when the step began. */
data class ServiceInfoProgressViewData(
    val serviceStatusId: ServiceStatusGlobal,
    val promiseTime: String?,
    val eventTimeStamp: String?
) {
    val status: ServiceStatusGlobal get() = serviceStatusId

    /** The estimated completion the screen shows: when the vehicle is promised back. */
    val completedDateTime: String? get() = promiseTime
}

/** The step a North American dealer reports under this status name, null for one that is not a step. */
fun String.getServiceId(): ServiceStatusGlobal? =
    ServiceStatusGlobal.entries.firstOrNull { it.name.equals(trim(), ignoreCase = true) }

/** The step of the North American service visit [details], null when it reports none. */
fun getNaftaServiceStatus(details: GetVehicleDetailsResponse?): ServiceStatusGlobal? =
    details?.serviceInfo?.status?.getServiceId()
