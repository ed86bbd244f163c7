/*
 * Shows a Bluetooth pairing screen for the current vehicle, with its image and a "year model"
 * title taken from the activity-scoped view model, plus back, detailed-instruction and quick-guide
 * buttons. The detailed-instructions button only asks the fragment-scoped view model to load
 * systems, and navigation happens later, when systemsResponse delivers a result. Loading, error
 * and timeout signals from the same view model drive the progress handling and the banners. Every
 * observer is bound to viewLifecycleOwner, and onViewCreated sets navController before any setup
 * step, because the click and response handlers navigate with it.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.util2.getDetailsModelName
import app.util2.setStyledIcon
import app.alerts.ui.showAlertBanner
import app.alerts.ui.showErrorBanner
import app.ui.base.BaseLoginFragment
import app.client.mobile.core.ui.glovebox.ShopSelection
import app.util.observeData
import app.pritarex.viewmodel.BluetoothPairingViewModel
import app.pritarex.viewmodel.TelviBexViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class BluetoothPairingFragment : BaseLoginFragment() {

    /**
     * Set in onViewCreated, before any listener or observer that reads it is registered.
     */
    lateinit var navController: NavController

    /**
     * Scoped to the activity, so vehicle details loaded by other screens of that activity are
     * visible here.
     */
    private val telviBexViewModel: TelviBexViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its loading, error and timeout state is dropped when the
     * fragment is.
     */
    private val viewModel: BluetoothPairingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bluetooth_pairing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        setupVehicleImage()
        setupVehicleNameAndYear()
        setupNavigation()
        setupDetailedInstructions()
        setupProgressView()
        setupErrorEvent()
        setupTimeoutEvent()
    }

    @SuppressLint("SetTextI18n")
    private fun setupVehicleNameAndYear() {
        telviBexViewModel.vehicleDetailsLive.observe(viewLifecycleOwner) {
            // Missing parts fall back to "--": a null year with model "X" yields "-- X", and null
            // details yield "-- --".
            val modelName = getDetailsModelName(it) ?: "--"
            var year = "--"
            it?.vehicle?.year?.let { theYear ->
                year = theYear.toString()
            }
            // If the view is gone when the value arrives, the safe calls skip the update.
            view?.findViewById<LocalizedTextView>(R.id.bp_vehicle_name_tv)?.text = "$year $modelName"
        }
    }

    private fun setupVehicleImage() {
        telviBexViewModel.vehicleSubMakeAndName.observe(viewLifecycleOwner, { pairSubMakeName ->
            view?.findViewById<AppCompatImageView>(R.id.bp_vehicle_iv)?.apply {
                // The pair's first and second values are passed in that order to setStyledIcon.
                this.setStyledIcon(pairSubMakeName.first, pairSubMakeName.second)
            }
        })
    }

    private fun setupDetailedInstructions() {
        observeData(viewModel.systemsResponse, viewLifecycleOwner) {
            // The destination is built from the loaded systems response.
            val action = ShopSelection.toDetailedInstructions(it)
            navController.navigate(action)
        }
    }

    private fun setupNavigation() {
        view?.findViewById<View>(R.id.arrow_iv)?.setOnClickListener {
            // popBackStack returns false when there is nothing to pop, so the activity is closed
            // to leave the screen.
            if (!navController.popBackStack())
                requireActivity().finish()
        }
        view?.findViewById<View>(R.id.detailed_instructions_btn)?.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                "pritarex:bluetooth-pairing:instruction",
                linkType = LinkType.CONTENT
            )
            // Starts loading only; the observer in setupDetailedInstructions performs the
            // navigation.
            viewModel.loadSystems()
        }
        view?.findViewById<View>(R.id.quick_pairing_guide_btn)?.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                "pritarex:bluetooth-pairing:guide",
                linkType = LinkType.CONTENT
            )
            navController.navigate(ShopSelection.actionToQuickGuide())
        }
    }

    private fun setupErrorEvent() {
        observeData(viewModel.errorEvent, viewLifecycleOwner) {
            showErrorBanner()
        }
    }

    private fun setupTimeoutEvent() {
        observeData(viewModel.timeoutEvent, viewLifecycleOwner) {
            showAlertBanner()
        }
    }

    private fun setupProgressView() {
        viewModel.loading.observe(viewLifecycleOwner) {
            // True calls onPrimaryAction and false calls onSecondaryAction.
            if (it)
                onPrimaryAction()
            else
                onSecondaryAction()
        }
    }
}
