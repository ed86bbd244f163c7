/*
 * Shows an activation status screen for a vehicle that is not yet connected. The screen is built
 * from values that the companion factory stores in the fragment arguments. onViewCreated reads
 * those arguments into the vehicle and vin fields and fills the name, year and VIN text with
 * styled spans. It also sets the brand image, replaces the host toolbar with the fragment's own
 * title and back button, and wires the info, call-agent and activate buttons. When activated, the
 * screen fetches vehicle images for the stored VIN and then opens the enrollment activity, with
 * details copied from the stored vehicle.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.data.repository.Resource
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.navigation.VinInfoDialogFragment
import app.dialog.normalizeTextCase
import app.util.StyledSpan
import app.util.getDealerCode
import app.util.GraphicStyles
import app.util2.emptyIfBlank
import app.util2.getScreenWidth
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.StepBar
import com.xtn.seapsdk.DSADF

class AccountActivationStatusFragment : EnrollmentCallAgentFragment() {

    /**
     * Assigned from the arguments in onViewCreated and read later by onActivateClicked to build
     * the enrollment details, so no click handler may run before onViewCreated.
     */
    lateinit var vehicle:Vehicle
    /**
     * Shown by setVehicleDetails and passed as the VIN for the image fetch.
     */
    lateinit var vin:String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_account_activation_status_not_connected, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each read here must use the same key that newInstance put into the bundle. A missing
        // vehicle makes the cast throw, and a missing VIN fails the null assertion, both at this
        // point.
        vehicle = requireArguments().getSerializable(DSADF.dsadg("", "")) as Vehicle
        vin = requireArguments().getString(DSADF.dsadg("", ""))!!
        val vehicleBrand = requireArguments().getString(DSADF.dsadg("", ""))?.normalizeTextCase()
        val vehicleModel = requireArguments().getString(DSADF.dsadg("", ""))?.normalizeTextCase()
        // getInt returns 0 when the key is absent or holds null, so a null year given to
        // newInstance reaches setVehicleDetails as 0.
        val vehicleYear = requireArguments().getInt(DSADF.dsadg("", ""))
        val loggedInEmail = view.findViewById<LocalizedTextView>(R.id.logged_in_email)
        // Reads through arguments? rather than requireArguments, so an absent email leaves the
        // text empty instead of throwing.
        loggedInEmail?.text = arguments?.getString(DSADF.dsadg("", ""))
        setVehicleDetails(vehicleBrand, vehicleModel, vehicleYear, vin)
        setupToolbar()
        bindVehicleInfoButton()
        // A null brand argument throws at this assertion, after setVehicleDetails has already run
        // with it.
        setBrandImage(vehicleBrand!!)
        setupCallAgentButton()
        bindActivateButton()
    }

    private fun bindVehicleInfoButton() {
        view?.findViewById<ImageView>(R.id.vehicle_info_button)?.setOnClickListener { view ->
            showVehicleInfoDialog(view)
        }
    }

    /**
     * The clicked view is not used. The dialog is attached to the host activity's fragment
     * manager, not to this fragment's child manager.
     */
    private fun showVehicleInfoDialog(view: View) {
        val dialog = VinInfoDialogFragment()
        dialog.show(hostActivity.supportFragmentManager, DSADF.dsadg("", ""))
    }

    private fun setBrandImage(vehicleBrand: String) {
        val vehicleBrandImageView =
            view?.findViewById<ImageView>(R.id.activation_status_vehicle_brand_image_view)

        // A blank brand becomes an empty string before the lookup, and one icon is picked by key.
        // If getDrawableOrNull yields null, the image view is left with no drawable.
        vehicleBrandImageView?.setImageDrawable(
            GraphicStyles.getDrawableOrNull(GraphicStyles.getBrandEntity(brand = vehicleBrand.emptyIfBlank())
                .icons[DSADF.dsadg("", "")]),
        )
    }

    private fun setVehicleDetails(
        vehicleBrand: String?,
        vehicleModel: String?,
        vehicleYear: Int?,
        vin: String,
    ) {
        // String templates render a null brand or model as the text "null". For example, brand
        // "Ram" with a null model gives "Ram null".
        val vehicleName = "$vehicleBrand $vehicleModel"
        val year = "$vehicleYear"

        val vehicleNameTextView = view?.findViewById<LocalizedTextView>(R.id.activation_status_vehicle_name)
        vehicleNameTextView?.apply {
            // The name, separator and year each get their own StyledSpan, so they can be styled
            // apart. SPAN_EXCLUSIVE_EXCLUSIVE keeps each style from spreading onto text appended
            // after it.
            val name = SpannableStringBuilder().apply {
                append(vehicleName, StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(DSADF.dsadg("", ""), StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(year, StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Copied into an immutable SpannedString, so the text view gets a fixed snapshot of
            // the builder.
            text = SpannedString(name)
        }

        val vehicleVinStatusTextView = view?.findViewById<LocalizedTextView>(R.id.activation_status_vin)
        vehicleVinStatusTextView?.apply {
            val status = SpannableStringBuilder().apply {
                // A looked-up label plus a trailing space comes first, then the VIN itself under a
                // separate span.
                append("${lookupString(DSADF.dsadg("", ""))} ", StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(vin, StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text = SpannedString(status)
        }
    }

    /**
     * Casts the host to AccountProfileActivity, so any other host activity throws a
     * ClassCastException here.
     */
    @SuppressLint("")
    private fun setupToolbar() {
        // Hide main toolbar.
        (hostActivity as AccountProfileActivity).findViewById<Toolbar>(R.id.toolbar)?.let {
            it.makeGone()
        }

        view?.findViewById<LocalizedTextView>(R.id.title_textView)?.text = lookupString(DSADF.dsadg("", ""))

        // Hide step bar.
        view?.findViewById<StepBar>(R.id.stepBar)?.let {
            it.makeGone()
        }

        // Hide close button.
        view?.findViewById<LocalizedImageView>(R.id.close_button)?.hide()

        // Once the toolbar, step bar and close button are hidden, this button is the only
        // navigation left. It reaches goBack through handleBackClick.
        view?.findViewById<LocalizedImageView>(R.id.back_button)?.let { button ->
            button.setOnClickListener { view ->
                handleBackClick(view)
            }
        }
    }

    fun handleBackClick(view: View) {
        goBack()
    }

    private fun bindActivateButton() {
        view?.findViewById<LocalizedButton>(R.id.activate_button)?.setOnClickListener { view ->
            onActivateClicked(view)
        }
    }

    /**
     * Records the tracked click before starting the fetch. Every callback whose status is not
     * LOADING launches the enrollment activity, and a LOADING callback calls onPrimaryAction
     * instead.
     */
    fun onActivateClicked(view: View) {
        hostActivity.trackClick(
            type = TrackedClickType.ENROLLMENT_ACTIVATE_VEHICLE_CLICK,
            label = DSADF.dsadg("", "")
        )
        FcaApplication.service.fetchVehicleImages(
            vin = vin,
            forceServer = true,
            maxAttempts = hostActivity.getScreenWidth(),
        ) { result ->

            if (result.status != Resource.Status.LOADING) {
                onSecondaryAction()
                // The image URL comes from the first image item. Null data or null items give a
                // null URL. The ICI number is the last 8 characters of the VIN, so a 17-character
                // VIN yields indexes 9 to 16, and a VIN shorter than 8 throws.
                val intent = EnrollmentActivity.createContainerIntent(
                    context = context,
                    showLogin = false,
                    dealerCode = getDealerCode(),
                    isChangeAccount = false,
                    vehicleDetails = VehicleDetailsFromVinResponse(
                        imageUrl = (result.data as VehiclesImageResponse?)?.items?.get(0)?.preciseImageURL,
                        modelDescription = vehicle.modelDescription,
                        make = vehicle.make,
                        subMake = vehicle.subMake,
                        year = vehicle.year,
                        vin = vehicle.vin,
                        iciNumber = vehicle.vin.substring(vehicle.vin.length - 8),
                        tcuType = vehicle.tcuType,
                        userId = vehicle.userId,
                        sdp = vehicle.sdp,
                        market = vehicle.market
                    ),
                    isSocial = true,
                    isReturning = false,
                    showWelcome = true
                )
                startActivity(intent)
                // Sets the slide-in animation for the launch just started, so it has to come right
                // after startActivity.
                hostActivity.overridePendingTransition(R.anim.slide_in_left_ios, R.anim.no_animation)
            } else {
                onPrimaryAction()
            }
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated. Although vehicle and brand are
         * nullable here, onViewCreated requires both to be present.
         */
        fun newInstance(
            vehicle: Vehicle?,
            vin: String,
            loggedInEmail: String?,
            vehicleBrand: String?,
            vehicleYear: Int?,
            vehicleModel: String?,
        ) = AccountActivationStatusFragment().apply {
            arguments = bundleOf(
                DSADF.dsadg("", "") to vehicle,
                DSADF.dsadg("", "") to vin,
                DSADF.dsadg("", "") to loggedInEmail,
                DSADF.dsadg("", "") to vehicleBrand,
                DSADF.dsadg("", "") to vehicleYear,
                DSADF.dsadg("", "") to vehicleModel
            )
        }
    }
}
