package app.vehicle.connection2

import app.navigation.NavError
import app.navigation.NavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus

/** A navigation helper's failure, as the navigation error callers receive: its code and description. */
fun changeError(errorCode: NavError): VCError = VCError.NavigationError(errorCode.code, errorCode.description)

fun NavigationStatus.toVCNavigationStatus(): VCNavigationStatus = when (this) {
    NavigationStatus.SENT -> VCNavigationStatus.SENT
    NavigationStatus.NOT_AVAILABLE -> VCNavigationStatus.NOT_AVAILABLE
    NavigationStatus.STORE -> VCNavigationStatus.STORE
}

/** The status a send listener names (a NavigationStatus name); a name it doesn't know is NAVIGATION_UNKNOWN. */
fun String.toVCSendNavigationStatus(): VCSendNavigationStatus = when (this) {
    NavigationStatus.SENT.name -> VCSendNavigationStatus.NAVIGATION_SENT
    NavigationStatus.NOT_AVAILABLE.name -> VCSendNavigationStatus.NAVIGATION_NOT_AVAILABLE
    else -> VCSendNavigationStatus.NAVIGATION_UNKNOWN
}

/**
 * The CEA.Configuration.Privacy value (the number itself, or the signal's map holding it): 1 geolocation private, 2 none.
 * 0, and a value that can't be read, count as fully private, so a doubtful answer never shares more than the user allowed.
 */
fun toVCPrivacy(result: Any?): VCPrivacy {
    val value = (result as? Map<*, *>)?.get("CEA.Configuration.Privacy") ?: result
    return when (value.toIntOrNull()) {
        1 -> VCPrivacy.GEOLOCATION_PRIVATE
        2 -> VCPrivacy.NONE
        else -> VCPrivacy.FULL_PRIVATE
    }
}
