/*
 * RenderStateCollector turns each routing UI state from a flow into footer and info views on the
 * dashboard map screen. Every emission first puts the footer views back to a baseline, then one of
 * four state branches hides, shows or fills them. Three branches compare the selected vehicle's
 * sdp value: when it differs, the fragment decides control visibility, and otherwise the reload
 * icon and divider are removed. The available state shows the formatted location time and the
 * looked-up address, and also sets that address as the accessibility description.
 */
package com.zaldetra.global.myuconnect.fragment.dashboardmap

import app.torrerel.viewmodel.TorreRelViewModel
import app.util.AppUtils
import app.util2.getAddressForFragment
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setImportantForAccessibilityFlag
import app.util2.setVisible
import app.util2.show

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardMapBinding
import com.google.android.gms.maps.model.LatLng
import com.xtn.seapsdk.DSADF

import java.sql.Date

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the binding and the owning fragment. The fragment supplies the app settings, the context,
 * the address lookup and the static helpers that the branches call.
 */
class RenderStateCollector(
    private val binding: FragmentDashboardMapBinding,
    private val fragment: DashboardMapFragment
) : FlowCollector<TorreRelViewModel.RoutingUiState> {
    /**
     * The reset runs first so that any view a branch leaves alone starts from the same baseline.
     * That baseline depends on none of the earlier states.
     */
    override suspend fun emit(value: TorreRelViewModel.RoutingUiState) {
        // Reset the footer views before applying the new state
        makeGone(binding.geoFooterLayout)
        hide(binding.reloadIv)
        makeGone(binding.progressView)
        show(binding.divider)
        show(binding.sectionTitleTv)
        show(binding.sectionSubtitleTv)
        show(binding.sectionInfoTv)
        show(binding.footerArrowIv)
        when (value) {
            is TorreRelViewModel.RoutingUiState.PrivacyModeOn -> {
                binding.sectionTitleTv.text        = lookupString(DSADF.dsadg("", ""))
                binding.sectionSubtitleTv.text     = lookupString(DSADF.dsadg("", ""))
                binding.sectionInfoTv.text         = lookupString(DSADF.dsadg("", ""))
                // The texts are set before the views are made gone. A later state that shows these
                // views without setting their text, such as PrivacyMode2, then displays these
                // strings.
                makeGone(binding.sectionTitleTv)
                makeGone(binding.sectionSubtitleTv)
                makeGone(binding.sectionInfoTv)
                makeGone(binding.footerArrowIv)
                makeGone(binding.reloadIv)
                makeGone(binding.divider)
                show(binding.geoFooterLayout)
                // The header arrow is gone when the state's isBrimeNoFlightMode flag is true and
                // is set by setGoneIf otherwise.
                setGoneIf(binding.headerArrowIv, value.privacyModeOn)
            }

            TorreRelViewModel.RoutingUiState.Unavailable -> {
                binding.sectionTitleTv.text        = lookupString(DSADF.dsadg("", ""))
                binding.sectionSubtitleTv.text     = lookupString(DSADF.dsadg("", ""))
                binding.sectionInfoTv.text         = lookupString(DSADF.dsadg("", ""))
                makeGone(binding.footerArrowIv)
                // When sdp differs from the compared value, the fragment's helper decides the
                // controls. When it matches, the reload icon and divider are made gone here.
                if (fragment.appSettings.selectedVehicle.sdp != DSADF.dsadg("", "")) {
                    DashboardMapFragment.updateControlVisibilityFrom(fragment)
                } else {
                    makeGone(binding.reloadIv)
                    makeGone(binding.divider)
                }
                // Of the four branches, only this one changes the footer button's accessibility
                // flag.
                setImportantForAccessibilityFlag(binding.footerBtn, false)
            }
            // No text is assigned here, so the section views keep the text of the last state that
            // set it and are shown by the reset.
            TorreRelViewModel.RoutingUiState.PrivacyMode2 -> {
                if (fragment.appSettings.selectedVehicle.sdp != DSADF.dsadg("", "")) {
                    show(binding.divider)
                } else {
                    makeGone(binding.reloadIv)
                    makeGone(binding.divider)
                }
                // The progress view is visible only when the fragment reports that a location is
                // available.
                setVisible(binding.progressView, DashboardMapFragment.isLocationAvailableFrom(fragment))
            }

            is TorreRelViewModel.RoutingUiState.Available -> {
                if (fragment.appSettings.selectedVehicle.sdp != DSADF.dsadg("", "")) {
                    DashboardMapFragment.updateControlVisibilityFrom(fragment)
                } else {
                    makeGone(binding.reloadIv)
                    makeGone(binding.divider)
                }
                binding.sectionTitleTv.text     = lookupString(DSADF.dsadg("", ""))
                val latLng = LatLng(value.location.latitude, value.location.longitude)
                // The timestamp becomes a java.sql.Date through its milliseconds constructor, and
                // the fragment's context formats it.
                val parsedDate = AppUtils.formatDateTime(fragment.context, Date(value.location.timeStamp))
                binding.sectionSubtitleTv.text = lookupString(DSADF.dsadg("", "")) + " " + parsedDate
                val fullAddress = fragment.getAddressForFragment(
                    latLng.latitude,
                    latLng.longitude
                )
                binding.sectionInfoTv.text = lookupString(DSADF.dsadg("", "")) + " " + fullAddress
                setImportantForAccessibilityFlag(binding.vehicleInfoConstraintLayout, true)
                // The same address text is passed as the accessibility description, along with the
                // V_L_004 string array from resources.
                setFormattedDescription(
                    binding.vehicleInfoConstraintLayout,
                    binding.vehicleInfoConstraintLayout.resources.getTextArray(R.array.V_L_004),
                    lookupString(DSADF.dsadg("", "")) + " " + fullAddress
                )
                show(binding.footerArrowIv)
            }
        }
    }
}

/** The privacy state's flag: the Brimeno flight mode is what keeps privacy on. */
private val TorreRelViewModel.RoutingUiState.PrivacyModeOn.privacyModeOn: Boolean
    get() = isBrimeNoFlightMode
