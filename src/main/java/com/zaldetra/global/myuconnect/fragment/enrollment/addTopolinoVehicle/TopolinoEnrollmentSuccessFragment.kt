/*
 * Shows the enrollment-success screen for a vehicle passed in through navigation args.
 * onCreateView inflates the view binding. onViewCreated then fills the brand icon, vehicle image,
 * model name and lookup-based messages from args.vehicleDetails. The dashboard button logs the tap
 * and asks the host activity to navigate home with clearStack = true.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addTopolinoVehicle

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavArgsLazy
import app.util2.applyTextStyle
import app.util2.getVehicleDisplayName
import app.util2.loadImage
import app.util2.lookupString
import app.util2.setIconOrHide as setIconFromAttribute
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.common.logging.Logger
import app.util.PimsVehicleCache
import app.util.StyledSpan
import com.zaldetra.global.myuconnect.databinding.FragmentEnrollTopolinoSucessBinding
import com.zaldetra.global.myuconnect.model.enrollment.getDisplayedName
import com.xtn.seapsdk.DSADF

class TopolinoEnrollmentSuccessFragment : EnrollmentCallAgentFragment() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEnrollTopolinoSucessBinding

    /**
     * Resolved lazily on first access. If the fragment has no arguments bundle, the lambda throws
     * IllegalStateException, and the message includes this fragment's toString.
     */
    val args: TopolinoEnrollmentSuccessFragmentArgs by NavArgsLazy(TopolinoEnrollmentSuccessFragmentArgs::class) {
        arguments ?: throw IllegalStateException(DSADF.dsadg("", "") + this + DSADF.dsadg("", ""))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEnrollTopolinoSucessBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The display name is what gets passed as the brand attribute for the icon lookup.
        val brandAttr = args.vehicleDetails.getVehicleDisplayName()

        setVehicleBrandImage(brandAttr)

        // The raw image URL goes through PimsVehicleCache.buildImageUrl before it is loaded into
        // the image view.
        val cachedUrl = PimsVehicleCache.buildImageUrl(args.vehicleDetails.vehicleImageURL)
        binding.vehicleImageView.loadImage(cachedUrl)

        initBaseViews()

        // The name and the trailing space each carry their own StyledSpan with the same style.
        // SPAN_EXCLUSIVE_EXCLUSIVE stops each span from extending over text inserted at its edges.
        binding.vehicleModel.text = SpannedString(
            SpannableStringBuilder()
                .append(args.vehicleDetails.getDisplayedName(), StyledSpan("Generic_H5_Android_white"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(" ", StyledSpan("Generic_H5_Android_white"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        )


        with (binding.dashboardButton) {
            applyTextStyle("16_SemiBold_Center_Black")
            setOnClickListener {
                Logger.appendLog("PIMS_LOG:  - dashboard button clicked")
                hostActivity.navigateToHome(clearStack = true)
            }
        }

        // Both texts come from lookup keys rather than from the layout, so they follow whatever
        // lookupString returns for those keys.
        binding.successMessage.text = lookupString("ENR_34")
        binding.getStarted.text = lookupString("ENR_35")
    }

    /**
     * Delegates to setIconOrHide, which is imported under the alias setIconFromAttribute; a null
     * brandAttr is passed straight through.
     */
    private fun setVehicleBrandImage(brandAttr: String?) {
        val iconView = binding.vehicleBrandImageView
        iconView.setIconFromAttribute(brandAttr)
    }


}
