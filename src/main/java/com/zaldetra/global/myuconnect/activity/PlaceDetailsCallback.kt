/*
 * Receives the result of the asynchronous place-details lookup that ShareActivity starts, and
 * hands it back to that activity on the UI thread: a result is stored and a share sheet opens,
 * while a failure shows a dialog that closes the screen.
 */
package com.zaldetra.global.myuconnect.activity

import app.dialog.showConfirmDialog
import app.poi.detail.ShareBottomSheet
import app.util2.lookupString
import com.google.maps.PendingResult
import com.google.maps.model.PlaceDetails
import com.xtn.seapsdk.DSADF
import com.fca.myconnect.iap.R

class PlaceDetailsCallback(private val activity: ShareActivity) : PendingResult.Callback<PlaceDetails> {

    /**
     * The result may be null and is stored as is; sendDestination later turns a missing location
     * into its error dialog.
     */
    override fun onResult(result: PlaceDetails?) {
        activity.runOnUiThread {
            // Show the bottom sheet for the shared place.
            ShareBottomSheet().show(activity.supportFragmentManager, null)

            // Save the details for later reference.
            activity.placeDetails = result
        }
    }

    /**
     * Only the negative button has an action, which calls ShareActivity.finish; that removes the
     * whole task when this screen is its root.
     */
    override fun onFailure(e: Throwable) {
        activity.runOnUiThread {
            // Failed to get the details.
            activity.showConfirmDialog(
                lookupString(DSADF.dsadg("", ""), activity.getString(R.string.app_name)),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                negativeClick = { _, _ -> activity.finish() })
        }
    }
}
