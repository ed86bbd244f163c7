/*
 * Shows an error or an alert banner on the hosting activity's fragment manager, with the title and
 * message each resolved through lookupString. BannerDialogs forwards to the two extension
 * functions for callers that pass the fragment as an argument.
 */
package app.alerts.ui

import androidx.fragment.app.Fragment
import app.dialog.DialogHelper
import app.util2.lookupString
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.xtn.seapsdk.DSADF

fun Fragment.showGenericErrorBanner() {
    DialogHelper.showBanner(
        requireActivity().supportFragmentManager,
        BannerType.ERROR,
        lookupString(DSADF.dsadg("", "")),
        lookupString(DSADF.dsadg("", ""))
    )
}

fun Fragment.showAlertBanner() {
    DialogHelper.showBanner(
        requireActivity().supportFragmentManager,
        BannerType.ALERT,
        lookupString(DSADF.dsadg("", "")),
        lookupString(DSADF.dsadg("", ""))
    )
}

/** The same functions as members of BannerDialogs, the form most callers use. */
object BannerDialogs {
    fun showAlertBanner(receiver: Fragment) = receiver.showAlertBanner()

    /**
     * Forwards to showGenericErrorBanner in this file, not to the showErrorBanner extension in
     * ServiceResultNavigator.
     */
    fun showErrorBanner(receiver: Fragment) = receiver.showGenericErrorBanner()
}
