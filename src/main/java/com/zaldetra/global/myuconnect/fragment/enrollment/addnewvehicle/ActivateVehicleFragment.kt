/*
 * Shows a vehicle passed in through navigation arguments and lets the user activate it in the
 * enrollment flow. onViewCreated wires the buttons, fills the model, year and VIN labels, then
 * subscribes to VehicleDetailsViewModel for success, failure and progress. The main button either
 * starts enrollment through viewModel.enroll() or opens an external parts site, chosen by the
 * region checks and whether the vehicle is connected. When enrollment finishes, success goes to
 * hostActivity.onVehicleAdded and failure shows an error banner.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.navigation.VinInfoDialogFragment
import app.enrollment.vin.VehicleDetailsViewModel
import app.util.StyledSpan
import app.util.observeData
import app.util.openUrl
import app.util2.customSpan
import app.util2.hasText
import app.util2.lookupString
import app.util2.openUrlFromFragment
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.enrollment.getDisplayedName
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ActivateVehicleFragment : EnrollmentCallAgentFragment() {
    /**
     * Scoped to this fragment by viewModels(), so its progress and result LiveData outlive
     * configuration changes but not the fragment itself.
     */
    val viewModel by viewModels<VehicleDetailsViewModel>()
    /**
     * The vehicleDetails in these arguments drives every label and each region or
     * connected-vehicle branch below.
     */
    val args by navArgs<ActivateVehicleFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_activate_vehicle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These helpers read the fragment's view property, which is only non-null once
        // onCreateView has returned, so calling them from onCreateView would quietly do nothing.
        setupInfoDialogButton()
        setupButtons()

        view.findViewById<TextView>(R.id.call_agent_button).apply {
            text = buildSpannedString {
                underline { append(lookupString("ENR_106"))}
            }
            setOnClickListener {
                callAnAgent()
            }
        }

        // Builds "name year" with the name and the space in one style and the year in another; a
        // vehicle with no name and no year shows "-- --".
        view.findViewById<LocalizedTextView>(R.id.vehicle_model).apply {
            text = buildSpannedString {
                append(
                    args.vehicleDetails.getDisplayedName() ?: "--",
                    StyledSpan("Generic_H5_Android_white"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(" ", StyledSpan("Generic_H5_Android_white"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(
                    args.vehicleDetails.year?.toString() ?: "--",
                    StyledSpan("14_SemiBold_Center_LightGray2"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // The VIN line is only filled in when the vehicle has a VIN
            val vin = args.vehicleDetails.vin
            if (vin.hasText()) {
                view.findViewById<LocalizedTextView>(R.id.vehicle_vin).apply {
                    text = buildSpannedString {
                        customSpan("14_SemiBold_Center_LightGray2") { append("VIN ") }
                        customSpan("Generic_H5_Android_white") { append(vin) }
                    }
                }
            }
        }

        setupAddedSuccessfullyEvent()
        setupErrorEvent()
        setupProgressView()
        setupTexts()
    }

    private fun setupInfoDialogButton() {
        view?.findViewById<ImageView>(R.id.vehicle_info_button)?.setOnClickListener {
            VinInfoDialogFragment().show(hostActivity.supportFragmentManager, "VIN_INFO_DIALOG")
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupButtons() {
        view?.findViewById<LocalizedButton>(R.id.go_to_mopar_or_dash_button)?.apply {
            // Only EMEA or Maserati enrollment with a non-connected vehicle gets the parts-site
            // button; LATAM and connected vehicles fall through to enrollment.
            if (isEnrollmentVisibleEmea() || isEnrollmentVisibleMaserati()) {
                if (!isConnectedVehicle(args.vehicleDetails)) {
                    text = "${lookupString("ENR_337")}"
                    setOnClickListener {
                        openMoparSite()
                    }
                    // Because apply is inline, this return leaves setupButtons itself, so the
                    // description and the enroll listener below are never set.
                    return
                }
            }
            text = "${lookupString("ENR_36")}"
            setFormattedDescription(resources.getTextArray(R.array.V_ENR_045))
            setOnClickListener {
                viewModel.enroll()
            }
        }
    }

    private fun setupProgressView() {
        // Anything other than true, including null, hides the progress indicator.
        viewModel.inProgressData.observe(viewLifecycleOwner) {
            when (it) {
                true -> showProgress()
                else -> hideProgress()
            }
        }
    }

    private fun setupErrorEvent() {
        viewModel.failureData.observeData(viewLifecycleOwner) {
            // Any failure event shows the same error banner with an empty title and an empty
            // message.
            DialogHelper.showBanner(requireActivity().supportFragmentManager, BannerType.ERROR, "", "")
        }
    }

    private fun setupAddedSuccessfullyEvent() {
        viewModel.enrollResultData.observeData(viewLifecycleOwner) {
            // On a successful enrollment, control passes to the host activity.
            hostActivity.onVehicleAdded()
        }
    }

    fun openMoparSite() {
        openUrlFromFragment("https://www.vehicle-parts.example")
    }

    @SuppressLint("SetTextI18n")
    fun setupTexts() {
        val activateText = view?.findViewById<LocalizedTextView>(R.id.activate_vehicle_txt)
        // Since && binds tighter than ||, this reads as (no region check passes) || connected. A
        // connected vehicle in any region gets ENR_421; a non-connected one in LATAM gets ENR_336.
        if (!isEnrollmentVisibleEmea() && !isEnrollmentVisibleMaserati() && !isEnrollmentVisibleLatam() || isConnectedVehicle(args.vehicleDetails)) {
            activateText?.text = "${lookupString("ENR_421")}"
            return
        }

        activateText?.text = "${lookupString("ENR_336", "connected-services.example")}"
    }

    /**
     * Runs when the underlined call-agent label is tapped and opens the URL that
     * viewModel.describeVehicle() returns.
     */
    override fun callAnAgent() {
        openUrl(viewModel.describeVehicle())
    }
}
