/*
 * Shows a vehicle certificate screen whose toolbar is styled and titled from localized strings,
 * whose back arrow pops the back stack and whose create button navigates to the NFT browser.
 * Vehicle brand, model, VIN, image and odometer come from activity-scoped view models through
 * LiveData observers that write straight into views found by id, with "--" as the placeholder for
 * missing data. The observer setup methods use viewLifecycleOwner, so they are only valid once the
 * view has been created.
 */
package com.zaldetra.global.myuconnect.fragment.nft

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.pritarex.viewmodel.TelviBexViewModel
import app.locale.Units
import app.nav.nftbrowser.NftBrowserDirections
import app.odometer.OdometerViewModel
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setStyledIcon
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.Odometer
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class NftCertificateFragment : BaseLoginFragment() {
    lateinit var navController: NavController
    /**
     * activityViewModels returns the instance owned by the host activity, so this state is shared
     * with other fragments in that activity.
     */
    private val viewModel: OdometerViewModel by activityViewModels()
    private val telviBexViewModel: TelviBexViewModel by activityViewModels()
    var isFirstTimeUser: Boolean = false
    var isUserEligible: Boolean = false
    /**
     * Computed once on first read from the current unit system; metric gives "Km" and anything
     * else "Mi", which bindOdometer compares case-insensitively against "km".
     */
    val units: String by lazy {
        when (UnitConverter.getSystem()) {
            Units.System.METRIC -> "Km"
            else -> "Mi"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_nft_certificate, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<View>(R.id.toolbar)
        toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle("component_color").navigationBarColor)
        // Must be assigned before the click listeners set below can fire, because both read this
        // lateinit field.
        navController = findNavController()
        toolbar.findViewById<LocalizedTextView>(R.id.toolbar_title_tv).text = lookupString("DGB_72")

        val navIcon = view.findViewById<View>(R.id.arrow_iv)
        // The toolbar's resources supply the text array that becomes the back arrow's formatted
        // description.
        val toolbarDescriptions = toolbar.resources.getTextArray(R.array.V_DGB_001)
        navIcon.setFormattedDescription(toolbarDescriptions)
        setupNavigation()
        setupNftButtons()
    }

    private fun setupNavigation() {
        // Called from onViewCreated, so the view is normally present; the safe call only skips
        // wiring if it is not.
        val cross = view?.findViewById<View>(R.id.arrow_iv)
        cross?.setOnClickListener {
            navController.popBackStack()
        }
    }
    private fun setupVehicleImage() {
        // The observed pair's first and second values are passed in order to setStyledIcon on each
        // emission.
        telviBexViewModel.vehicleSubMakeAndName.observe(viewLifecycleOwner) { vehicleInfoPair ->
            view?.findViewById<AppCompatImageView>(R.id.nft_vehicle_iv)
                ?.setStyledIcon(vehicleInfoPair.first, vehicleInfoPair.second)
        }
    }

    fun setupVehicleDetails() {
        // Each emission rewrites all three fields, so null details or any null field shows "--"
        // rather than keeping stale text.
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { vehicleDetails: VehicleDetails? ->
            val vehicleName =
                vehicleDetails?.vehicle?.subMakeOrMake
            val vehicleModel =
                vehicleDetails?.vehicle?.modelDescription
            val vin =
                vehicleDetails?.vehicle?.vin
            view?.findViewById<LocalizedTextView>(R.id.nft_brand)?.text = vehicleName ?: "--"
            view?.findViewById<LocalizedTextView>(R.id.nft_model)?.text = vehicleModel ?: "--"
            view?.findViewById<LocalizedTextView>(R.id.nft_vin)?.text = vin ?: "--"
        }
        viewModel.odometer.observe(viewLifecycleOwner, Observer {
            bindOdometer(it)
        })
    }

    fun setupNftButtons() {

        view?.findViewById<View>(R.id.nft_create_button)?.setOnClickListener {
            navController.navigate(NftBrowserDirections.toNftBrowser())
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindOdometer(odometer: Odometer?) {
        val value = odometer?.odometer?.value
        val unit = odometer?.odometer?.unit
        // A literal "null" string is treated the same as a missing value; the value must otherwise
        // parse as a double. The label follows the device unit system, not the odometer's own
        // unit: with units "Km" it uses VI_24, with "Mi" VI_23.
        if (!value.isNullOrBlank() && value != "null") {
            view?.findViewById<LocalizedTextView>(R.id.nft_odometer)?.text =
                (UnitConverter.formatValue(
                    value.toDouble(),
                    unit,
                    pattern = "#,###,###"
                )?.value + " " +
                        if (units.equals("km", true)) lookupString("VI_24") else lookupString(
                    "VI_23"
                ))
        } else {
            // Reached for null, blank or "null" values.
            view?.findViewById<LocalizedTextView>(R.id.nft_odometer)?.text = "--"
        }
    }
}
