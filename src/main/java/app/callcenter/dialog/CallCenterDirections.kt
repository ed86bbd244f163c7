/*
 * Wraps AlertDialogNavigation.openAlertDialog, passing each argument through unchanged and
 * returning its NavDirections; callers may omit navigateTo, which defaults to null, and
 * adobeAnalytics, which defaults to false.
 */
package app.callcenter.dialog

import androidx.navigation.NavDirections
import app.dialog.navigation.AlertDialogNavigation

class CallCenterDirections {

    companion object {
        @Suppress("LongParameterList")
        fun createDirections(
            title: String?,
            body: String,
            positiveText: String,
            positiveUri: String,
            navigateTo: String? = null,
            adobeAnalytics: Boolean = false
        ): NavDirections {
            return AlertDialogNavigation.openAlertDialog(title, body, positiveText, positiveUri, navigateTo, adobeAnalytics)
        }
    }
}
