/*
 * Runs the first enrollment screen and picks one of three screen variants from the `flowId`
 * navigation argument. The variants are a new-user add-vehicle screen, a pending-activation screen
 * and an existing-user screen. Each variant fills the vehicle title and VIN text from the
 * activity-scoped `EnrollmentViewModel2` and wires the continue button to a region-dependent next
 * destination. `onViewCreated` runs setup in a fixed order: call-agent button, cached EMEA flag,
 * email text, screen variant, info-dialog buttons, then a LiveData observer that rewrites
 * `vin_textView` whenever a vehicle result is delivered. `goToNextScreen` writes `isTermsAccepted`
 * back into the shared view model before navigating.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.buildSpannedString
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.navigation.VinInfoDialogFragment
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.util.StyledSpan
import app.util.observeData
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentFlowId
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentMaseratiEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentMaseratiIAP
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleIap
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class EnrollmentGetStartedFragment : EnrollmentCallAgentFragment() {
    /**
     * Scoped to the host activity, so this is the same instance other enrollment fragments in that
     * activity use, and values they stored earlier in the flow are read here.
     */
    private val viewModel: EnrollmentViewModel2 by activityViewModels()
    val args: EnrollmentGetStartedFragmentArgs by navArgs()
    /**
     * Cached result of `isEnrollmentVisibleEmea()`, set in `onViewCreated` before any click
     * listener exists, and read by both continue paths; it stays false until then.
     */
    var enrollmentEmeaVisibility = false
    /**
     * Only inflates the layout; every view lookup happens in `onViewCreated` or later, because the
     * `view` property used there is the view returned here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_enrollment_get_started, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        setupCallAgentButton()
        // Evaluated once per view creation, so the navigation choice uses the region state from
        // when the screen was built, not from when the button is tapped.
        enrollmentEmeaVisibility = isEnrollmentVisibleEmea()

        // Falls back to `viewModel.firstName` only when `args.email` is null; an empty email
        // string is shown as it is.
        view.findViewById<LocalizedTextView>(R.id.mail_model)
            ?.let { it.setText(args.email ?: viewModel.firstName) }

        // `flowId` is an Int compared against enum ordinals, so the order of the
        // `EnrollmentFlowId` constants must match the values callers pass. For example, `NEWUSER`
        // and `CONNECTEDNEWUSER` both get the add-vehicle setup, while any value not listed goes
        // to the existing-user screen.
        when (args.flowId) {
            EnrollmentFlowId.NEWUSER.ordinal, EnrollmentFlowId.CONNECTEDNEWUSER.ordinal -> setUpAddVehicle()
            EnrollmentFlowId.CONNECTEDPENDINGACTIVATION.ordinal -> {
                setUpPendingActivationScreen()
            }
            else -> setUpExistingUserScreen()
        }

        // Both info buttons are wired whatever the variant; if an id is not in the inflated
        // layout, the `?.` call simply skips it.
        setupInfoDialogButton()

        // Tied to `viewLifecycleOwner`, so the observer is dropped when the view is destroyed and
        // added again when it is recreated. Because LiveData redelivers its latest value, this can
        // overwrite the `vin_textView` text that `setUpExistingUserScreen` set.
        observeCompleteVinEvent()
    }

    fun observeCompleteVinEvent() {
        observeData(
            liveData = viewModel.vehicleResultData,
            owner = viewLifecycleOwner
        ) { vehicleDetails ->
            view?.findViewById<LocalizedTextView>(R.id.vin_textView)?.let {
                // Builds a two-span text: the looked-up label plus a trailing space in one style,
                // then the VIN in another. `SPAN_EXCLUSIVE_EXCLUSIVE` keeps each style from
                // spreading to text inserted at its edges.
                it.setText(
                    buildSpannedString {
                        append(
                            "${lookupString("ENR_80")} ",
                            StyledSpan("14_SemiBold_Center_LightGray2"),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(
                            vehicleDetails.vin,
                            StyledSpan("Generic_H5_Android_white"),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }
        }
    }

    fun setupInfoDialogButton() {
        view?.findViewById<ImageView>(R.id.vehicle_info_button)?.setOnClickListener {
            // Shown on the host activity's fragment manager under the tag `"VIN_INFO_DIALOG"`,
            // which is the same tag the second button uses.
            VinInfoDialogFragment().show(hostActivity.supportFragmentManager, "VIN_INFO_DIALOG")
        }

        view?.findViewById<ImageView>(R.id.vehicle_info_button_nu)?.setOnClickListener {
            VinInfoDialogFragment().show(hostActivity.supportFragmentManager, "VIN_INFO_DIALOG")
        }
    }

    @SuppressLint("SetTextI18n")
    fun setUpAddVehicle() {
        // The new-user variant hides the existing-user vehicle block and name, and shows the
        // vehicle through `vehicle_model` and `vehicle_vin_nu` instead.
        view?.findViewById<ConstraintLayout>(R.id.vehicle_vin)
            ?.let { it.makeGone() }

        view?.findViewById<LocalizedTextView>(R.id.vehicleName_textView)
            ?.let { it.makeGone() }

        view?.findViewById<LocalizedTextView>(R.id.vehicle_model)
            ?.setText(viewModel.buildVehicleTitle(false))

        view?.findViewById<LocalizedTextView>(R.id.vehicle_vin_nu)?.let {
            it.setText(
                buildSpannedString {
                    append(
                        "${lookupString("ENR_80")} ",
                        StyledSpan("14_SemiBold_Center_LightGray2"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(
                        viewModel.formatVin(viewModel.lastName),
                        StyledSpan("Generic_H5_Android_white"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
        }

        view?.findViewById<LocalizedTextView>(R.id.welcome_name)?.let {
            it.show()
            // Formats `ENR_00` with the registration first and last names joined by a single
            // space.
            it.setText(lookupString("ENR_00", viewModel.registerParams?.firstName + " " + viewModel.registerParams?.lastName))
        }
        // Keeps the root container so the `ConstraintSet` below can clone its constraints and
        // apply them back.
        var constraintLayout: ConstraintLayout? = null
        view?.findViewById<ConstraintLayout>(R.id.enr_get_started_container)?.let {
            constraintLayout = it
        }
        view?.findViewById<LocalizedTextView>(R.id.welcome_message)?.let {
            it.setText(lookupString("ENR_120"))
            // Copies the container's current constraints, anchors the top of `welcome_message` to
            // the bottom of the now visible `welcome_name` with zero margin, and writes the result
            // back. Inside this block, `it` refers to the `ConstraintSet`, not the text view.
            ConstraintSet().also {
                it.clone(constraintLayout)
                it.connect(R.id.welcome_message, ConstraintSet.TOP, R.id.welcome_name, ConstraintSet.BOTTOM, 0)
                it.applyTo(constraintLayout)
            }
        }

        view?.findViewById<LocalizedButton>(R.id.continue_button)?.setOnClickListener {
            // The click is tracked before navigation, so it is recorded on either branch.
            hostActivity.trackClick(
                type = TrackedClickType.REGISTER_CONTINUE_CLICK,
                value = "continue",
                label = "registration:confirm-your-vehicle"
            )
            // The same argument bundle goes to either destination, with `isVisibileSkip` fixed to
            // false.
            val directions =
                CreatePasswordFragmentArgs(enrollmentFlowId = args.flowId, isVisibileSkip = false).toBundle()
            // If any of the five region checks is true, the flow goes to country and language
            // first; otherwise it goes straight to password creation. For example, when only
            // `isEnrollmentVisibleLatam()` is true, the country-language screen opens.
            if (enrollmentEmeaVisibility
                || isEnrollmentMaseratiEmea()
                || isEnrollmentVisibleIap()
                || isEnrollmentMaseratiIAP()
                || isEnrollmentVisibleLatam()
            ) {
                findNavController().navigate(R.id.openCountryLanguageFragment, directions)
            } else {
                findNavController().navigate(R.id.openPasswordEnrollmentFragment, directions)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setUpExistingUserScreen() {
        // The existing-user variant hides the new-user vehicle container and shows the vehicle
        // through `vehicleName_textView` and `vin_textView`.
        view?.findViewById<LinearLayout>(R.id.vehicle_info_container)?.let { it.makeGone() }

        view?.findViewById<LocalizedTextView>(R.id.vehicleName_textView)
            ?.setText(viewModel.buildVehicleTitle(false))

        view?.findViewById<LocalizedTextView>(R.id.vin_textView)?.let {
            it.setText(
                buildSpannedString {
                    append(
                        "${lookupString("ENR_80")} ",
                        StyledSpan("14_SemiBold_Center_LightGray2"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(
                        viewModel.formatVin(viewModel.lastName),
                        StyledSpan("Generic_H5_Android_white"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
        }

        // Existing users skip password creation and continue to the legal agreement through
        // `goToNextScreen`.
        view?.findViewById<LocalizedButton>(R.id.continue_button)?.setOnClickListener {
            goToNextScreen()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setUpPendingActivationScreen() {
        // Reuses the new-user vehicle views, but replaces the welcome text with `ENR_151` and a
        // pending subtitle, and hides the mail info block.
        view?.findViewById<ConstraintLayout>(R.id.vehicle_vin)
            ?.let { it.makeGone() }

        view?.findViewById<LocalizedTextView>(R.id.vehicleName_textView)
            ?.let { it.makeGone() }

        view?.findViewById<LocalizedTextView>(R.id.welcome_message)?.let {
            it.makeGone()
        }

        view?.findViewById<LocalizedTextView>(R.id.welcome_name)?.let {
            it.show()
            it.setText(lookupString("ENR_151"))
        }
        view?.findViewById<LocalizedTextView>(R.id.pending_subtitle_tv)?.show()
        view?.findViewById<LinearLayout>(R.id.mail_info_container)?.makeGone()

        // This variant edits constraints on `scroll_view_container`, a different parent from the
        // `enr_get_started_container` used in `setUpAddVehicle`.
        val constraintLayout: ConstraintLayout? =
            view?.findViewById<ConstraintLayout>(R.id.scroll_view_container)
        view?.findViewById<LinearLayout>(R.id.vehicle_info_container)?.let {
            ConstraintSet().also {
                it.clone(constraintLayout)
                // Moves `vehicle_info_container` directly under the pending subtitle, taking up
                // the space left by the hidden mail info block.
                it.connect(R.id.vehicle_info_container, ConstraintSet.TOP, R.id.pending_subtitle_tv, ConstraintSet.BOTTOM, 0)
                it.applyTo(constraintLayout)
            }
        }

        view?.findViewById<LocalizedTextView>(R.id.vehicle_model)
            ?.setText(viewModel.buildVehicleTitle(false))

        view?.findViewById<LocalizedTextView>(R.id.vehicle_vin_nu)?.let {
            it.setText(
                buildSpannedString {
                    append(
                        "${lookupString("ENR_80")} ",
                        StyledSpan("14_SemiBold_Center_LightGray2"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(
                        viewModel.formatVin(viewModel.lastName),
                        StyledSpan("Generic_H5_Android_white"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
        }

        view?.findViewById<LocalizedButton>(R.id.continue_button)?.setOnClickListener {
            goToNextScreen()
        }
    }

    /**
     * Marks the terms as accepted and opens the legal agreement screen
     * that matches the enrollment region.
     */
    private fun goToNextScreen() {
        // Set before navigating so the next screen can read it from the shared view model.
        viewModel.isTermsAccepted = true

        // Uses a narrower set of checks than the add-vehicle path, with no IAP checks. For
        // example, when only `isEnrollmentVisibleIap()` is true, the standard
        // `LegalAgreementFragment` opens rather than the EMEA one.
        if (enrollmentEmeaVisibility || isEnrollmentMaseratiEmea() || isEnrollmentVisibleLatam()) {
            val directions = EmeaLegalAgreementFragmentArgs(
                enrollmentFlowId = args.flowId
            ).toBundle()
            navController.navigate(R.id.openEmeaLegalAgreementFragment, directions)
        } else {
            val directions = LegalAgreementFragmentArgs(
                enrollmentFlowId = args.flowId
            ).toBundle()
            navController.navigate(R.id.openLegalAgreementFragment, directions)
        }
    }
}
