/*
 * Lets the user type, or receive already scanned, a vehicle identification code for a Topolino
 * vehicle, checks it, and starts a vehicle connection. The fragment shares an activity-scoped
 * VehicleEnrollmentViewModel with the rest of the flow. Each edit goes into onVinChanged, and the
 * model's vin3 and vinValid values come back to fill the field and enable the next button. The
 * model's loading, connect and register outputs drive the spinner, a progress dialog and
 * navigation. The next button runs a chain of checks before calling connectVehicle, and
 * onRequestPermissionsResult picks that chain up again after a permission prompt.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addTopolinoVehicle

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.dialog.DialogHelper
import ui.progress.SegmentedLineDrawable
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.pims.vehicle.VehicleEnrollmentViewModel
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.observeData
import app.core.shared.main.util2.doOnActivated
import app.util2.lookupString
import app.util2.setTextIfChanged
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentAddTopolinoVinManuallyBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.view.LocalizedButton

class AddTopolinoVinManuallyFragment : EnrollmentCallAgentFragment() {
    lateinit var binding: FragmentAddTopolinoVinManuallyBinding

    val args: AddTopolinoVinManuallyFragmentArgs by navArgs()
    /**
     * Scoped to the host activity, so a VIN or connection result set by another fragment of the
     * same activity is seen here too.
     */
    val viewModel: VehicleEnrollmentViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddTopolinoVinManuallyBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.subtitleTv.text =
            "${lookupString("ENR_473")} \n\n${lookupString("ENR_475")}"
        binding.nextBtn.setStyles(
            primaryStyle = LocalizedButton.Style.BLACK,
            secondaryStyle = LocalizedButton.Style.GREY
        )

        // The scanned VIN from the navigation argument goes into the model before the field
        // observers below are attached, so the field is filled from the model rather than written
        // directly.
        args.topolinoScannedVin?.let { scannedVin ->
            viewModel.onVinChanged(scannedVin)
        }

        setupProgressView()
        setupIsVinValid()
        setupNextButton()
        setupVinOtpTextView()
        setUpVehicleAddedListener()
    }

    fun setUpVehicleAddedListener() {
        // Success and error both lead to the same container screen, so a failed connection does
        // not keep the user on this screen.
        viewModel.connectResult.observeData(viewLifecycleOwner) { vehicle ->
            AppLog.appendLog("PIMS_LOG:  [vehicleConnectionSuccessEvent] SUCCESS:  $vehicle")
            navigateToTopolinoVehicleContainer()
        }
        viewModel.connectError.observeData(viewLifecycleOwner) { error ->
            AppLog.appendLog("PIMS_LOG:  [vehicleConnectionPimsErrorEvent] received error from PIMS: $error")
            navigateToTopolinoVehicleContainer()
        }
        // A registration result only shows the spinner and a blocking progress dialog; it does not
        // navigate.
        viewModel.registerResult.observeData(viewLifecycleOwner) {
            showLoading()
            HomeActivity.showDefaultDialog(hostActivity = hostActivity, withProgress = true)
        }
    }

    fun navigateToTopolinoVehicleContainer() {
        try {
            // Navigates only while this fragment is the host's current one, so a result arriving
            // after the user has left is logged instead of firing an action from another
            // destination.
            if (hostActivity.currentFragment is AddTopolinoVinManuallyFragment) {
                navController.navigate(R.id.openTopolinoVehicleContainerFragment)
            } else {
                AppLog.appendLog("[navigateToTopolinoVehicleContainer] ERROR: currentFragment is ${hostActivity.currentFragment} and not AddTopolinoVinManuallyFragment")
            }
        } catch (exception: Exception) {
            AppLog.appendLog("[navigateToTopolinoVehicleContainer] navigation error: ${exception.message}")
            AppLog.appendLog("[navigateToTopolinoVehicleContainer] stack trace: ${exception.printStackTrace()}")
        }

    }

    fun setupVinOtpTextView() {
        with(binding) {
            // The segmented underline starts with no gap and widens to 2 scaled dp while the field
            // is focused.
            val customInsets = SegmentedLineDrawable()
            vinEditText.background = customInsets

            // Upper-case characters, shown as a visible password field
            vinEditText.inputType =
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            // AllCaps upper-cases typed or pasted letters, and LengthFilter keeps at most 17
            // characters, so longer pasted text is cut to its first 17.
            vinEditText.filters = arrayOf(
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(17)
            )

            val layout = vinTextInputLayout
            layout.hint = lookupString("V_ENR_052_L")
            customInsets.gap = 0f

            layout.doOnActivated { hasFocus ->
                customInsets.gap = if (hasFocus)
                    GraphicStyles.dpToPxScaled(2)
                else 0f

                // The hint switches between the focused and unfocused strings each time focus
                // changes.
                val returnHint = if (hasFocus) {
                    lookupString("ENR_81")
                } else lookupString("V_ENR_052_L")
                this.hint = returnHint
            }

            // The watcher below sends every edit back to onVinChanged, so model updates and user
            // edits form a loop that relies on setTextIfChanged.
            viewModel.vin3.observe(viewLifecycleOwner) { vin ->
                vinEditText.setTextIfChanged(vin)
            }

            vinEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // A null Editable is passed on as null rather than as an empty string.
                    viewModel.onVinChanged(editable?.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            });
        }
    }

    private fun setupProgressView() {
        // Spinner visibility follows the model's loading flag in both directions.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    private fun setupNextButton() {
        binding.nextBtn.setOnClickListener {
            val vin = binding.vinEditText.text.toString()
            // The allowed prefix comes from the loaded vehicle entity. If it or any link before it
            // is null or empty, the ENR_447 banner shows and nothing connects.
            val pattern = viewModel.vehicleEntity?.data?.vinPattern?.vinPrefix
            if (pattern.isNullOrEmpty()) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager,
                    type = BannerType.ERROR,
                    title = lookupString("ENR_229"),
                    subtitle = lookupString("ENR_447")
                )
            } else if (!vin.startsWith(pattern)) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager,
                    type = BannerType.ERROR,
                    title = lookupString("ENR_229"),
                    subtitle = lookupString("ENR_89")
                )
            } else if (!AppUtils.requestBluetoothPermissions(this)) {
                AppLog.appendLog("PIMS_LOG:  [Topolino Enrollment NextButton Click] BT or GPS permissions are NOT GRANTED")
            } else if (!AppUtils.isBluetoothReady(context)) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager,
                    type = BannerType.ERROR,
                    title = lookupString("ENR_229"),
                    subtitle = lookupString("ENR_489")
                )
            } else if (viewModel.containsVin(vin)) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager,
                    type = BannerType.ERROR,
                    title = lookupString("ENR_229"),
                    subtitle = lookupString("ENR_490")
                )
            } else {
                // Only reached when every check above passes. The outcome arrives through
                // connectResult or connectError.
                viewModel.connectVehicle()
            }
        }
    }

    fun setupIsVinValid() {
        // The button is usable only while the model reports the VIN valid, so the click handler's
        // checks come on top of the model's own validation.
        viewModel.vinValid.observe(viewLifecycleOwner) { isValid ->
            binding.nextBtn.isEnabled = isValid
        }
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Ignores requestCode and the grant array and reads the current permission state instead.
        if (!AppUtils.hasBluetoothPermissions(context)) {
            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                type = BannerType.ERROR,
                title = lookupString("ENR_229"),
                subtitle = lookupString("ENR_488")
            )
        } else {
            if (!AppUtils.isBluetoothReady(context)) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager,
                    type = BannerType.ERROR,
                    title = lookupString("ENR_229"),
                    subtitle = lookupString("ENR_489")
                )
            } else {
                // Connects without repeating the prefix and duplicate checks, which the next
                // button ran before asking for permissions.
                viewModel.connectVehicle()

            }
        }

    }
}
