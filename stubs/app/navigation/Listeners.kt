// Stand-in for the car SDK's navigation component (careasyapps navigation helper, not served by any registry): the listeners of its
// parse and send requests.
package app.navigation

import com.inetpsa.cd2.careasyapps_navigation_component.CeaNavigationStatus

/** Hears the coordinates parsed from an intent or a text, or why none were found. */
interface ICoordinateListener {
    fun onSuccess(location: NavigationLocation)
    fun onFailure(errorCode: NavError)
}

/** Hears a destination sent from a text (legacy form): where it went and what the head unit did with it. */
interface INavigationListener {
    fun onSuccess(location: NavigationLocation, status: NavigationStatus)
    fun onFailure(errorCode: NavError)
}

/** Hears a destination sent from an intent (legacy form): where it went and what the head unit did with it. */
interface INavigationSendListener {
    fun onSuccess(location: NavigationLocation, status: NavigationStatus)
    fun onFailure(errorCode: NavError)
}

/** Hears a destination sent: where it went and the head unit's status, by name (a [NavigationStatus] name). */
interface INavigationSendDestListener {
    fun onSuccess(location: NavigationLocation, status: String)
    fun onFailure(errorCode: NavError)
}

/** Hears the coordinates a head unit's connection found in an intent. */
interface App2CarCoordinatesCallback {
    fun onSuccess(location: NavigationLocation)
    fun onError(errorInfo: NavigationErrorInfo)
}

/** Hears the status of a destination a head unit's connection sent. */
interface NavigationStatusCallback {
    fun onStatus(status: CeaNavigationStatus)
    fun onError(error: NavigationErrorInfo)
}

/**
 * Hears a destination a head unit's connection sent from an intent. Its answers have two names each (onNavigation/onSendResult,
 * onError/onSendError): an implementation overrides one name of each pair, and the other hands on to it.
 */
interface NavigationCallback {
    fun onNavigation(location: NavigationLocation, status: CeaNavigationStatus): Unit = onSendResult(location, status)
    fun onSendResult(location: NavigationLocation, status: CeaNavigationStatus): Unit = onNavigation(location, status)
    fun onError(error: NavigationErrorInfo): Unit = onSendError(error)
    fun onSendError(error: NavigationErrorInfo): Unit = onError(error)
}
