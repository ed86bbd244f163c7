/*
 * Handles state changes of the bottom sheet it is attached to, using the activity and its view
 * binding. When the sheet expands, the send-and-go sheet is hidden, walking directions are
 * requested to the selected location or else the map's camera target, the walking distance is
 * updated and the search button hidden. When it hides, the send-and-go sheet is restored in SDV
 * mode, the my-car button icon is reset and the walking distance is hidden. Both branches call
 * updateGoogleLogo.
 */
package com.zaldetra.global.myuconnect.activity

import android.view.View
import app.util.MapUtils
import app.util2.getIconDrawable
import app.util2.hide
import com.zaldetra.global.myuconnect.databinding.ActivityVehicleFinderMapBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF

class BottomSheetStateCallbackWithBinding(private val activity: VehicleFinderMapActivity, private val binding: ActivityVehicleFinderMapBinding) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        VehicleFinderMapActivity.hideSheet(activity)
        if (newState == VehicleFinderMapActivity.expandedState(activity)) {
            activity.sendNGoSheet?.isHideable = true
            activity.sendNGoSheet?.state = VehicleFinderMapActivity.hiddenState(activity)

            // Prefer the selected location, fall back to the map's camera target
            val target =
                when {
                    MapUtils.getSelectedLocation() != null -> {
                        MapUtils.getSelectedLocation()!!
                    }

                    else -> {
                        activity.map?.cameraPosition?.target
                    }
                }

            // The target is null only when nothing is selected and the map or its camera target is
            // absent; then no directions are requested, though the walking distance is still
            // updated.
            target?.let { activity.requestWalkingDirections(activity, it) }
            activity.updateWalkingDistance(activity)
            activity.updateGoogleLogo()
            binding.performSearchBtn.hide()
        } else if (newState == VehicleFinderMapActivity.hiddenState(activity)) {
            if (VehicleFinderMapActivity.isSdvMode(activity)) activity.sendNGoSheet?.state = VehicleFinderMapActivity.state(activity)
            binding.finderMapFabMycar.setImageDrawable(getIconDrawable(DSADF.dsadg("","")))
            binding.carSheet.walkingDistance.hide()
            activity.updateGoogleLogo()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
