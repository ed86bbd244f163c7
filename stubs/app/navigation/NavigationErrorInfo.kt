// Stand-in for the car SDK's navigation component (careasyapps navigation helper, not served by any registry): the error a per-device
// navigation request reports.
package app.navigation

import a.a.a.core.CeaError2

/**
 * A failed navigation request: the navigation [code] and [message]; for [CEA_ERROR_CODE] the request failed on the car link
 * and [ceaError] holds that link's error.
 */
data class NavigationErrorInfo(val code: Int, val message: String, val ceaError: CeaError2) {

    val description: String get() = message

    companion object {
        /** The code of a navigation request that failed on the car link itself. */
        const val CEA_ERROR_CODE = 30600

        /** The error of a request that found no head unit on the link. */
        @JvmStatic
        fun notConnected(ceaError: CeaError2): NavigationErrorInfo = NavigationErrorInfo(CEA_ERROR_CODE, ceaError.message, ceaError)
    }
}
