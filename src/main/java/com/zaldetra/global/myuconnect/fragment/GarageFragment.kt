/*
 * Shows the user's vehicles in a list and lets them switch the current vehicle, add a vehicle, or
 * open legal terms from the track-order button. The screen-scoped VehicleOrderTrackingViewModel
 * feeds the list and order-tracking state, and the activity-scoped PimsViewModel handles the PIMS
 * link for the chosen vehicle. The fragment is the click listener given to GarageAdapter, so a
 * tapped row reaches onClick with its VIN in the view tag. A switch updates appSettings, then
 * refreshCurrentVehicle connects or unsubscribes PIMS, and onRequestPermissionsResult resumes the
 * connection after a Bluetooth permission prompt.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DialogHelper
import app.ui.GarageHost
import app.ui.adapter.GarageAdapter
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.common.logging.Logger
import app.util.observeData
import app.util2.applyTextStyle
import app.util2.hasText
import app.util2.lookupString
import app.util2.setVisible
import app.vehicle.viewmodel.PimsViewModel
import app.vehicle.viewmodel.VehicleOrderTrackingViewModel
import com.zaldetra.global.myuconnect.activity.WebViewActivity
import com.zaldetra.global.myuconnect.activity.enrollment.AddNewVehicleActivity
import com.zaldetra.global.myuconnect.databinding.FragmentGarageV2Binding
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GarageFragment : BaseLoginFragment(), View.OnClickListener {

    /**
     * Scoped to this fragment, while remoteViewModel is shared with the host activity and so
     * outlives this fragment.
     */
    private val viewModel: VehicleOrderTrackingViewModel by viewModels()
    private val remoteViewModel: PimsViewModel by activityViewModels()
    private var _binding: FragmentGarageV2Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Cast happens on first use, so the host activity must implement GarageHost or a
     * ClassCastException is thrown then.
     */
    private val host by lazy { hostActivity as GarageHost }

    /**
     * Created once per fragment instance and reused when the view is recreated; this fragment is
     * its click listener.
     */
    private val adapter: GarageAdapter by lazy {
        GarageAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGarageV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.garageRv) {
            layoutManager = LinearLayoutManager(hostActivity)
            adapter = this@GarageFragment.adapter
        }
        // Each emitted list replaces the adapter contents, and the observer is dropped with the
        // view lifecycle.
        viewModel.vehicleMatches.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }

        // Separator and button share isAddNewVinEnabled, read once here rather than observed, so
        // they show or hide together.
        with(binding.addVehicleLineSeparator) {
            setVisible(viewModel.isAddNewVinEnabled)
        }
        with(binding.garageAddVehicleButton) {
            setVisible(viewModel.isAddNewVinEnabled)
            applyTextStyle(DSADF.dsadg("", ""))
            setOnClickListener {
                startActivity(Intent(context, AddNewVehicleActivity::class.java))
            }
        }
        // Shows or hides the track vehicle order button as the state changes.
        viewModel.loadingState.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach { loading ->
                with(binding.trackVehicleOrderLineSeparator) {
                    // Null values were filtered out above, so only true or false arrives here and
                    // drives both views.
                    setVisible(loading)
                }
                with(binding.garageTrackVehicleOrderButton) {
                    setVisible(loading)
                    applyTextStyle(DSADF.dsadg("", ""))
                    // The result comes back through legalContentResults, which is only observed
                    // after observeGarageState has run.
                    setOnClickListener { viewModel.fetchLegalContent() }
                }
                // Observers for progress, legal content and errors are attached only once the flag
                // is true.
                if (loading) {
                    observeGarageState()
                }
            }.launchIn(lifecycleScope)
    }

    private fun observeGarageState() {
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) showProgress() else hideProgress()
        }
        viewModel.legalContentResults.observeData(viewLifecycleOwner) { legalTerms ->
            openLegalTerms(legalTerms)
        }
        // The error payload is ignored; the default banner is always shown.
        viewModel.legalContentErrors.observeData(viewLifecycleOwner) {
            showBanner()
        }
    }

    /**
     * Both defaults and any caller values pass through lookupString before display.
     */
    private fun showBanner(
        title: String = DSADF.dsadg("", ""),
        message: String = DSADF.dsadg("", "")
    ) {
        DialogHelper.showBanner(
            requireActivity().supportFragmentManager, BannerType.ERROR,
            lookupString(title), lookupString(message)
        )
    }

    /**
     * Open the legal terms.
     */
    fun openLegalTerms(legalTermsStatus: LegalContentAndTerms) {
        val url = legalTermsStatus.legalTerms.url
        // The web view opens only when the URL is non-null, has text and the mode matches;
        // anything else shows the banner and writes a log entry.
        if (url != null && url.hasText() && legalTermsStatus.legalTerms.mode == DSADF.dsadg("", "")) {
            startActivity(WebViewActivity.createIntent(hostActivity, url, lookupString(DSADF.dsadg("", ""))))
        } else {
            showBanner()
            Logger.appendLog(DSADF.dsadg("", ""))
        }
    }

    override fun onClick(v: View?) {
        // The tag is set by GarageAdapter on the tapped row.
        val selectedVin = v?.tag as String
        // Tapping the vehicle that is already current skips the switch and only refreshes the
        // host.
        if (selectedVin != appSettings.currentVehicle().vin) {
            // Set before the current vehicle changes, including when the VIN turns out blank or
            // unmatched.
            appSettings.setUpdating(true)

            if (selectedVin.isNotBlank()) {
                // If no stored vehicle has this VIN, the current vehicle is unchanged but the
                // steps below still run.
                appSettings.getVehicles().find { it.vin.equals(selectedVin) }?.let {
                    appSettings.setCurrentVehicle(it)
                } ?: appSettings.getVehicles().find { it.vin.equals(selectedVin) }?.let {
                    appSettings.setCurrentVehicle(it)
                }

                // The PIMS link is refreshed for the new vehicle before pending VINs are cleared
                // and the host reloads.
                refreshCurrentVehicle()
                appSettings.pendingVins.clear()
                hostActivity.hideLoading()
                hostActivity.loadTrailsApps()
            }
        }
        // Runs on every tap, whether or not the vehicle changed.
        host.refresh()
    }

    /** Add PIMS connection for PIMS cars. */
    private fun refreshCurrentVehicle() {
        val vehicle = appSettings.currentVehicle()
        // A PIMS vehicle needs Bluetooth permission and a ready adapter before connectToPims; a
        // non-PIMS vehicle only unsubscribes when pimsSubscribed is true.
        if (vehicle.isPIMSVehicle) {
            if (!AppUtils.requestBluetoothPermissions(this)) {
                Logger.appendLog(DSADF.dsadg("", ""))
                // Connection is attempted again from onRequestPermissionsResult.
                return
            }
            if (!AppUtils.isBluetoothReady(context)) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager,
                    BannerType.ERROR,
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", ""))
                )
                return
            }
            remoteViewModel.connectToPims(vehicle.vin)
        } else if (remoteViewModel.pimsSubscribed.value == true) {
            remoteViewModel.unsubscribePims()
        }
    }

    /**
     * Permission is checked through hasBluetoothPermissions below before connectToPims is reached.
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // requestCode and grantResults are not read; permission and adapter state are checked
        // again directly.
        if (appSettings.currentVehicle().isPIMSVehicle) {
            if (!AppUtils.hasBluetoothPermissions(context)) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager, BannerType.ERROR,
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", ""))
                )
                return
            }
            if (!AppUtils.isBluetoothReady(context)) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager, BannerType.ERROR,
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", ""))
                )
                return
            }
            // Re-read so the connection uses whichever vehicle is current when the permission
            // answer arrives.
            val vehicle = appSettings.currentVehicle()
            if (vehicle.isPIMSVehicle) {
                remoteViewModel.connectToPims(vehicle.vin)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not kept by the fragment.
        _binding = null
    }
}
