/*
 * Handles state changes of a second bottom sheet and closes the activity's sheet on every change.
 * On expansion it hides the send-and-go sheet and requests walking directions. On hiding it can
 * restore the send-and-go sheet and resets the car button icon.
 */
package com.zaldetra.global.myuconnect.activity

import android.view.View
import app.util.MapUtils
import app.util2.getIconDrawable
import com.zaldetra.global.myuconnect.databinding.ActivityVehicleFinderMapBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF

class MapSheetCallback(private val activity: VehicleFinderMapActivity, private val binding: ActivityVehicleFinderMapBinding) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(view: View, newState: Int) {
        activity.hideSheet()
        when (newState) {
            activity.expandedState -> {
                activity.sendNGoSheet?.apply {
                    // isHideable is set first because the behavior does not accept the hidden
                    // state on a sheet that isn't hideable.
                    isHideable = true
                    state = activity.hiddenState
                }
                val locationToRequestDirection: LatLng? =
                    if (MapUtils.getSelectedLocation() != null) MapUtils.getSelectedLocation()!!
                    else activity.map?.cameraPosition?.target
                if (locationToRequestDirection != null) {
                    activity.requestWalkingDirections(activity, locationToRequestDirection)
                }
                activity.updateWalkingDistance(activity)
                activity.updateGoogleLogo()
            }
            activity.hiddenState -> {
                if (activity.isSdvMode()) {
                    // The send-and-go sheet goes back to the state kept in activity.state, and
                    // only in SDV mode.
                    activity.sendNGoSheet?.state = activity.state
                }
                binding.finderMapFabMycar.setImageDrawable(
                        getIconDrawable(
                            DSADF.dsadg("", "")
                        )
                    )
                activity.updateGoogleLogo()
            }
            else -> {}
        }
    }

    override fun onSlide(view: View, v: Float) {}
}
