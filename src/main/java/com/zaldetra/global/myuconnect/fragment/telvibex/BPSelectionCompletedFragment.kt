/*
 * Shows a summary of the Bluetooth system and phone chosen for a vehicle and lets the user change
 * either one or ask for pairing instructions. The activity-scoped TelviBexViewModel holds the
 * shared selection: vehicle details, system and phone. This screen only renders that selection.
 * The fragment-scoped BluetoothPairingViewModel runs the loads started by clicks, and its
 * responses drive navigation to the edit, pager and help screens. onViewCreated assigns
 * navController first and then wires every observer and listener, because both use it.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.alerts.ui.BannerDialogs
import app.pritarex.viewmodel.BluetoothPairingViewModel
import app.pritarex.viewmodel.TelviBexViewModel
import app.ui.base.BaseLoginFragment
import app.telvibex.navigation.BPFragmentDirections
import app.util.GraphicStyles
import app.util.observeData
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setStyledIcon
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.telvibex.BPTypeData
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class BPSelectionCompletedFragment : BaseLoginFragment() {

    /**
     * Assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException, so no listener or observer may be attached earlier.
     */
    lateinit var navController: NavController

    /**
     * Activity-scoped, so the vehicle, system and phone selections are shared with other fragments
     * in the same activity and survive navigation between them.
     */
    private val telviBexViewModel: TelviBexViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its responses and events reach only this screen.
     */
    private val viewModel: BluetoothPairingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bp_selection_completed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNavController()
        // Runs before any observer is attached, so the observers below see the state after this
        // call.
        telviBexViewModel.savePairingFromState()
        setupVehicleImage()
        setupVehicleNameAndYear()
        setupNavigation()
        setupData()
        setupDetailedInstructions()
        setupGetDevices()
        setupBPPager()
        setupProgressView()
        setupErrorEvent()
        setupTimeoutEvent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, including each time the user returns to this screen.
        FcaApplication.instance.service.startSync()
    }

    @SuppressLint("SetTextI18n")
    private fun setupVehicleNameAndYear() {
        // A null value or missing field shows "--". For example, year 2021 with model "X" gives
        // "2021 X", and a null value gives "-- --".
        telviBexViewModel.vehicleDetails.observe(viewLifecycleOwner) { it ->
            val modelDescription = VehicleMapUtils.getDetailsModelName(it) ?: "--"
            val modelYear = it?.vehicle?.year?.toString() ?: "--"
            val vinCode = it?.vehicle?.vin ?: "--"
            view?.findViewById<LocalizedTextView>(R.id.bp_vehicle_name_tv)?.text = "$modelYear $modelDescription"
            view?.findViewById<LocalizedTextView>(R.id.bp_vehicle_vin)?.text = ("VIN - $vinCode")
        }
    }

    private fun setupVehicleImage() {
        telviBexViewModel.vehicleSubMakeAndName.observe(viewLifecycleOwner) { (subMake, modelName) ->
            view?.findViewById<AppCompatImageView>(R.id.bp_vehicle_iv)?.setStyledIcon(subMake, modelName)
        }
    }

    fun setupData() {
        // The same name fills the visible text and the card's accessibility description, which is
        // built from a string array.
        telviBexViewModel.bluetoothSystem.observe(viewLifecycleOwner) {
            val systemDisplayName = it?.systemDisplayName ?: "--"

            view?.findViewById<CardView>(R.id.bp_system_cardview)?.run {
                setFormattedDescription(this@BPSelectionCompletedFragment.resources.getTextArray(R.array.V_DGB_035), systemDisplayName)
            }
            view?.findViewById<LocalizedTextView>(R.id.bp_system_text_id)?.text = systemDisplayName
        }
        telviBexViewModel.bluetoothPhone.observe(viewLifecycleOwner) {
            // Both brand and deviceName must be non-null, otherwise the whole label is "--". Brand
            // "A" and device "B" give "A  B", with two spaces between them.
            val devicesFull = if (it?.brand == null || it.deviceName == null) {
                "--"
            } else {
                "${it.brand}  ${it.deviceName}"
            }
            // The card's accessibility label is a looked-up string formatted with the same device
            // text.
            view?.findViewById<CardView>(R.id.bp_phone_cardview)?.contentDescription=lookupString("V_DGB_036_L", devicesFull)
           view?.findViewById<LocalizedTextView>(R.id.bp_phone_text_id)?.text=devicesFull
        }
    }

    fun setupDetailedInstructions() {
        // A systems response, which follows a tap on the system card, opens the system edit screen
        // with the loaded data.
        viewModel.systemsResponse.observeData(viewLifecycleOwner) {
            navController.navigate(BPFragmentDirections.actionToEditBPSelectSystem(it, true))
        }
    }

    private fun setupGetDevices() {
        viewModel.devicesResponse.observeData(viewLifecycleOwner) {
            navController.navigate(BPFragmentDirections.actionToEditBPSelectPhone(it, true))
        }
    }

    fun setupBPPager() {
        // The features response is stored in the activity-scoped view model instead of being shown
        // here, so it outlives this fragment's view model.
        viewModel.featuresResponse.observeData(viewLifecycleOwner) {
            telviBexViewModel.setFeaturesResponse(it)
        }
        // The guide response, which follows loadFeaturesAndGuide, opens the pager in INSTRUCTION
        // mode.
        viewModel.quickPairingGuide.observeData(viewLifecycleOwner) {
            navController.navigate(BPFragmentDirections.actionToBPPager(it, BPTypeData.INSTRUCTION))
        }
    }

    private fun setupNavigation() {
        view?.findViewById<View>(R.id.arrow_iv)?.setOnClickListener {
            // popBackStack returns false when there is no back stack entry to pop. The activity is
            // then finished, so the arrow always leaves this screen.
            if (!navController.popBackStack())
                requireActivity().finish()

        }

        view?.findViewById<CardView>(R.id.bp_system_cardview)?.setOnClickListener {
            viewModel.loadSystems()
        }

        view?.findViewById<CardView>(R.id.bp_phone_cardview)?.setOnClickListener {
            // systemSalesCode is passed as-is, so it is null when no system has been selected yet.
            viewModel.loadDevices(telviBexViewModel.bluetoothSystem.value?.systemSalesCode)
        }

        view?.findViewById<LocalizedButton>(R.id.bp_selection_complete_button)?.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "pritarex:bluetooth-pairing:get-instructions", linkType = LinkType.CONTENT)

            // The test instance, device ID and system ID are read at click time, so the request
            // uses the latest selection, and any of them may be null.
            val bluetooth = telviBexViewModel.rseSystemId
            viewModel.loadFeaturesAndGuide(telviBexViewModel.bluetoothPhone.value?.testInstanceId, telviBexViewModel.bluetoothPhone.value?.deviceId, bluetooth.value)
        }
        view?.findViewById<LocalizedTextView>(R.id.bp_help)?.apply {
            // Underline the help link
            paintFlags = 8
            setTextColor(GraphicStyles.getColorByName("AA-Blue"))
            setOnClickListener {
                hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "pritarex:bluetooth-pairing:instructions-help", linkType = LinkType.CONTENT)
                navController.navigate(BPFragmentDirections.actionToHelp())
            }
        }

    }
    private fun setupErrorEvent() {
        viewModel.errorEvent.observeData(viewLifecycleOwner) {
            // A banner is shown for each error event that is delivered.
            BannerDialogs.showErrorBanner(this)
        }
    }

    private fun setupTimeoutEvent() {
        viewModel.timeoutEvent.observeData(viewLifecycleOwner) {
            // A banner is shown for each timeout event that is delivered.
            BannerDialogs.showAlertBanner(this)
        }
    }

    private fun setupProgressView() {
        viewModel.loading.observe(viewLifecycleOwner) {
            when (it) {
                // Only true triggers onPrimaryAction. Both false and a null value fall through to
                // onSecondaryAction.
                true -> onPrimaryAction()
                else -> onSecondaryAction()
            }
        }
    }
}
