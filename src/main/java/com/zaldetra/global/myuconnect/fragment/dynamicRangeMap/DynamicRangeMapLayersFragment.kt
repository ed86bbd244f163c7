/*
 * Lets the user pick a street or satellite map style and saves the choice under the "GMAP_TYPE"
 * preference as 1 or 4. onViewCreated reads the stored value, falls back to street when none is
 * stored, and sets the radio buttons, row backgrounds and description texts to match. Tapping a
 * row records an analytics click, writes the new value and flips both radio buttons. The
 * checked-change listeners then repaint the backgrounds, and both rows' description arrays are
 * swapped together.
 */
package com.zaldetra.global.myuconnect.fragment.dynamicRangeMap

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.util.PreferenceStore
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.DynamicRangeMapActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentDynamicRangeMapLayersBinding
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType

class DynamicRangeMapLayersFragment : BaseLoginFragment() {

	/**
	 * Read at construction from the application context, so preferences are available before the
	 * view exists.
	 */
	val sharedPrefs: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.getAppContext())
	private lateinit var binding: FragmentDynamicRangeMapLayersBinding

	override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
		binding = FragmentDynamicRangeMapLayersBinding.inflate(inflater, container, false)
        return binding.root
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

		(hostActivity as? DynamicRangeMapActivity)?.setToolbarTitle(lookupString("VL_56"))

		///GOOGLE MAPS
		// map type: 1 = street, 4 = satellite
		var defView = sharedPrefs.getInt("GMAP_TYPE", -1)

		// -1 means nothing is stored yet. A stored value other than 1 or 4, such as 2, leaves both
		// radios unchecked and both rows white.
		if (defView == -1) { //use defaults
			defView = 1
		}

		// The checked-change listeners are not registered yet, so the backgrounds are painted
		// explicitly here and below.
		binding.radiobuttonMapStreet.setChecked(defView == 1)
		val hasBorder = defView == 1
		updateBackground(hasBorder, binding.finderMapLayersStreet)
		binding.radiobuttonMapSatellite.setChecked(defView == 4)
		updateBackground((defView == 4), binding.finderMapLayersSatellite)

		// Uses the same array pairs as the click handlers: satellite gives street V_L_011 and
		// satellite V_L_012, and anything else gives V_L_010 and V_L_013.
		val vl10 = resources.getTextArray(if (defView == 4) R.array.V_L_011 else R.array.V_L_010)
		binding.finderMapLayersStreetContainer.setFormattedDescription(vl10)

		val vl13 = resources.getTextArray(if (defView == 4) R.array.V_L_012 else R.array.V_L_013)
		binding.finderMapLayersSatelliteContainer.setFormattedDescription(vl13)

		//GOOGLE MAPS TYPE STREET
		binding.finderMapLayersStreetContainer.setOnClickListener {
			// For vehicles whose DRM service is DRM_2, the click is tracked with a "drm:" label
			// and a CTA link type. Otherwise a plain change-map label is used.
			if (VehicleMapUtils.getResponseDrmService(appSettings.getSelectedVehicle()) == DrmService.DRM_2) {
				HomeActivity.trackClick(hostActivity, TrackedClickType.CHANGE_MAP_CLICK, "drm:street-view-setting", linkType = LinkType.CTA)
			} else {
				HomeActivity.trackClick(hostActivity, TrackedClickType.CHANGE_MAP_CLICK, "change-map-street")
			}
			// The value is persisted before the UI changes, so a reopened screen shows this
			// choice.
			PreferenceStore.putValue(sharedPrefs, "GMAP_TYPE", 1)

			binding.radiobuttonMapStreet.setChecked(true)
			binding.radiobuttonMapSatellite.setChecked(false)

			val vl13 = resources.getTextArray(R.array.V_L_013)
			binding.finderMapLayersSatelliteContainer.setFormattedDescription(vl13)

			val vl10 = resources.getTextArray(R.array.V_L_010)
			binding.finderMapLayersStreetContainer.setFormattedDescription(vl10)

		}

		// Unchecking also fires this listener, which turns the deselected row white.
		binding.radiobuttonMapStreet.setOnCheckedChangeListener { _, isChecked ->
			updateBackground(isChecked, binding.finderMapLayersStreet)
		}

		//GOOGLE MAPS TYPE SATELLITE
		binding.finderMapLayersSatelliteContainer.setOnClickListener {
			if (VehicleMapUtils.getResponseDrmService(appSettings.getSelectedVehicle()) == DrmService.DRM_2) {
				HomeActivity.trackClick(hostActivity, TrackedClickType.CHANGE_MAP_CLICK, "drm:satellite-view-setting", linkType = LinkType.CTA)
			} else {
				HomeActivity.trackClick(hostActivity, TrackedClickType.CHANGE_MAP_CLICK, "change-map-satellite")
			}
			PreferenceStore.putValue(sharedPrefs, "GMAP_TYPE", 4)

			binding.radiobuttonMapStreet.setChecked(false)
			binding.radiobuttonMapSatellite.setChecked(true)

			val vl12 = resources.getTextArray(R.array.V_L_012)
			binding.finderMapLayersSatelliteContainer.setFormattedDescription(vl12)

			val vl11 = resources.getTextArray(R.array.V_L_011)
			binding.finderMapLayersStreetContainer.setFormattedDescription(vl11)
		}

		binding.radiobuttonMapSatellite.setOnCheckedChangeListener { _, isChecked ->
			updateBackground(isChecked, binding.finderMapLayersSatellite)
		}
    }

	/**
	 * Uses the brand background colour when selected and white otherwise. The fragment must be
	 * attached because context is asserted non-null.
	 */
	fun updateBackground(hasBorder: Boolean, view: View) {
		view.setBackgroundColor(if (hasBorder)
			(FcaApplication.brandGraphic.backgroundColor)
		else
			context!!.getColor(R.color.white))
	}
}
