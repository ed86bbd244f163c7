/*
 * Lets the user pick a state, then a city, then a dealer from three chained dropdowns backed by
 * DealerViewModel, and then shows that dealer's address and phone with buttons to send it to the
 * vehicle or open directions. onViewCreated starts the dealer load, binds the views, resets the
 * lower dropdowns and only then registers the observers. Each item-click handler writes the choice
 * into the view model and fills the next dropdown from viewModel.cities or viewModel.dealerNames.
 * LiveData from the view model enables the next dropdown and shows or hides the dealer details.
 */
package com.zaldetra.global.myuconnect.fragment.companyCar

import android.location.Address
import androidx.fragment.app.viewModels
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.CompanyCarActivity
import com.zaldetra.global.myuconnect.model.companycar.CompanyCarDealer
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.maps.model.LatLng
import app.dealer.viewmodel2.DealerViewModel
import app.ui.base.BaseLoginFragment
import app.core.android.common.dialog.showAlertDialog
import app.util2.hasAllServices
import app.util.openUrl
import app.core.android.common.utils.logException
import app.util.observeData
import app.util2.lookupString
import app.util2.hasText
import app.util2.appendClickableSpan
import app.util2.appendLinkSpan
import app.util2.applyAutoCompleteStyle
import app.util2.hide
import app.util2.makeGone
import app.util2.show
import app.util2.setVisible
import app.util2.setGoneIf
import app.util2.setEnabledWithAlpha

class CompanyVehicleTiresFragment : BaseLoginFragment() {
    /**
     * Scoped to this fragment; it holds the state, city and dealer selections that the handlers
     * below read and write.
     */
    val viewModel: DealerViewModel by viewModels()
    /**
     * These view references stay null until onViewCreated binds them, which is why every use goes
     * through a safe call.
     */
    var stateTitle: LocalizedTextView? = null
    var cityTitle: LocalizedTextView? = null
    var dealerTitle: LocalizedTextView? = null
    var dealerDetailsLayout: androidx.constraintlayout.widget.ConstraintLayout? = null
    var autoCompleteState: android.widget.AutoCompleteTextView? = null
    var autoCompleteCity: android.widget.AutoCompleteTextView? = null
    var autoCompleteDealer: android.widget.AutoCompleteTextView? = null

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_company_vehicle_tires, container, false)
    }

    @android.annotation.SuppressLint("SetTextI18n")
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loaded states are not handled here; they reach the UI through the statesResultData
        // observer registered at the end of onViewCreated.
        viewModel.loadDealers(hostActivity)
        (hostActivity as? CompanyCarActivity)?.setToolbarTitle("CCR_18")
        // The description is CCR_41 followed by two link lines. Each link shows the looked-up
        // string and also opens that same string as a URL. LinkMovementMethod is needed or the
        // clickable spans never receive taps.
        view.findViewById<LocalizedTextView>(R.id.pqrc_description)?.apply {
            movementMethod = android.text.method.LinkMovementMethod.getInstance()
            text = android.text.SpannedString(android.text.SpannableStringBuilder().apply {
                append(lookupString("CCR_41"))
                append("\n")
                appendClickableSpan({
                    appendLinkSpan(this, "13_Reg_Left_Link") {
                        append(lookupString("CCR_66"))
                    }
                }, {
                    openUrl(lookupString("CCR_66"))
                }, true)
                append("\n")
                appendClickableSpan({
                    appendLinkSpan(this, "13_Reg_Left_Link") {
                        append(lookupString("CCR_67"))
                    }
                }, {
                    openUrl(lookupString("CCR_67"))
                }, true)
            })
        }
        stateTitle = view.findViewById(R.id.state_dropdown_title)
        cityTitle = view.findViewById(R.id.city_dropdown_title)
        dealerTitle = view.findViewById(R.id.dealer_dropdown_title)
        dealerDetailsLayout = requireView().findViewById(R.id.comp_car_dealer_details)
        autoCompleteState = view.findViewById<android.widget.AutoCompleteTextView>(R.id.state_dropdown_value)?.apply {
            // The state field starts with the CCR_37 placeholder text instead of a real choice.
            setText(lookupString("CCR_37"))
            applyAutoCompleteStyle("Generic_H3_Android_dark")
        }
        autoCompleteCity = view.findViewById<android.widget.AutoCompleteTextView>(R.id.city_dropdown_value)?.apply {
            applyAutoCompleteStyle("Generic_H3_Android_dark")
        }
        autoCompleteDealer = view.findViewById<android.widget.AutoCompleteTextView>(R.id.dealer_dropdown_value)?.apply {
            applyAutoCompleteStyle("Generic_H3_Android_dark")
        }

        // Starting state: state title hidden, city dropdown disabled, and city and dealer set to
        // placeholders with their selections cleared in the view model. The dealer dropdown's
        // enabled look is left to the selectedCityData observer.
        stateTitle?.hide()
        setCityEnable(false)
        resetCity()
        resetDealer()
        setupObservers()
    }

    fun setupObservers() {
        // Loading true maps to onPrimaryAction and false to onSecondaryAction, both inherited from
        // BaseLoginFragment.
        viewModel.loadingData.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
        viewModel.statesResultData.observeData(viewLifecycleOwner) {
            setStateItems(it.toList())
        }
        // The city dropdown is enabled only while the selected state has text. Likewise, the
        // dealer dropdown below follows the selected city.
        viewModel.selectedStateData.observe(viewLifecycleOwner) {
            setCityEnable(it.hasText())
        }
        viewModel.selectedCityData.observe(viewLifecycleOwner) {
            setDealerEnable(it.hasText())
        }
        // A non-empty name with a resolved selectedDealer shows details, unless both address and
        // phone are null. In that case the details are hidden and an alert is shown instead. The
        // check is for null, not blank, so a dealer with blank strings still goes to
        // showDealerDetails. A null or empty name hides the details.
        viewModel.selectedDealerNameData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                viewModel.selectedDealer?.let { d ->
                    if (d.address == null && d.phone == null) {
                        dealerDetailsLayout?.makeGone()
                        showAlertDialog(
                            requireContext(),
                            title = lookupString("CCR_49"),
                            message = lookupString("CCR_50"),
                            positiveButtonLabel = lookupString("CL_00"),
                            iconResId = 0,
                            cancelOnTouchOutside = true,
                            onPositiveClickListener = { it, _ -> it.dismiss() }
                        )
                    } else {
                        showDealerDetails(d)
                    }
                }
            } else {
                dealerDetailsLayout?.makeGone()
            }
        }
    }

    /**
     * Builds the info text as up to three lines. For example, address "1 Main", city "Troy", state
     * "MI", zip "48083" and phone "555" give "1 Main\nTroy MI 48083\n555". With no zip, the second
     * line keeps a trailing space, as in "Troy MI ".
     */
    fun showDealerDetails(dealer: CompanyCarDealer) {
        dealerDetailsLayout?.show()
        dealer.name?.let { name ->
            requireView().findViewById<LocalizedTextView>(R.id.comp_car_dealer_name)?.text = name
        }
        requireView().findViewById<LocalizedTextView>(R.id.comp_car_dealer_info)?.apply {
            movementMethod = android.text.method.LinkMovementMethod.getInstance()
            text = android.text.SpannedString(android.text.SpannableStringBuilder().apply {
                if (dealer.address.hasText()) {
                    append(dealer.address)
                    append("\n")
                }
                if (dealer.city.hasText()) {
                    append(dealer.city)
                    append(" ")
                }
                if (dealer.state.hasText()) {
                    append(dealer.state)
                    append(" ")
                }
                if (dealer.zipCode.hasText()) {
                    append(dealer.zipCode)
                }
                // The line break after the city/state/zip line is added only if at least one of
                // them was appended. This avoids an empty line when all three are missing.
                if (dealer.city.hasText() || dealer.state.hasText() || dealer.zipCode.hasText()) {
                    append("\n")
                }
                if (dealer.phone.hasText()) {
                    appendClickableSpan({
                        appendLinkSpan(this, "13_Reg_Left_Link") {
                            append(dealer.phone)
                        }
                    }, {
                        openUrl(dealer.phone)
                    }, true)
                }
            })
        }
        // Geocoding is attempted only when at least one of address, city or state is non-blank.
        // The result may still be null, and both buttons below capture this one value.
        val dealerAddress =
            if (dealer.address.isNullOrBlank() && dealer.city.isNullOrBlank() && dealer.state.isNullOrBlank()) null
            else hostActivity.geocodeAddress("${dealer.address},${dealer.city},${dealer.state}")
        requireView().findViewById<LocalizedButton>(R.id.comp_car_send_and_go_button)?.apply {
            // The send button is visible only when the app settings include the SDV vehicle
            // service and the dealer has a non-blank address.
            setVisible(
                hasAllServices(
                    getAppSettings().getVehicleServices(),
                    VehicleServiceType.SDV
                )
                        && dealer.address.hasText()
            )
            setOnClickListener {
                hostActivity.runOnUiThread {
                    hostActivity.sendPoiToVehicle(
                        dealer.name.orEmpty(),
                        dealer.address,
                        dealer.dealerCode,
                        dealer.phone,
                        LatLng(dealerAddress?.latitude ?: 0.0, dealerAddress?.longitude ?: 0.0),
                        false,
                        PoiInfoProvider.UNKNOWN,
                        null,
                        null
                    )
                }
            }
        }
        requireView().findViewById<LocalizedButton>(R.id.comp_car_get_direction_button)?.apply {
            // The button is hidden for a blank address. When it is shown, a null geocode result
            // makes openGoogleMaps do nothing, and its Boolean result is ignored here.
            setGoneIf(dealer.address.isNullOrBlank())
            setOnClickListener {
                openGoogleMaps(dealerAddress)
            }
        }
    }

    @android.annotation.SuppressLint("SetTextI18n")
    fun setStateItems(states: List<String>) {
        val adapter: android.widget.ArrayAdapter<String> = android.widget.ArrayAdapter(
            requireContext(),
            R.layout.simple_list_item_1,
            states
        )

        autoCompleteState?.setAdapter(adapter)

        // The position indexes the same list passed to the adapter. Picking a state clears the
        // city and dealer, then reads viewModel.cities. That read must come after
        // setSelectedState, so the cities match the new state.
        autoCompleteState?.setOnItemClickListener { parent, view, position, id ->
            val selectedItem = states[position]
            if (selectedItem.hasText()) {
                stateTitle?.show()
                viewModel.setSelectedState(selectedItem)
                // Clearing the lower levels before repopulating means a new state never keeps a
                // city or dealer chosen under the previous one.
                resetCity()
                resetDealer()
                val cities = viewModel.cities
                if (cities != null) {
                    setCityItems(cities.toList())
                }
            }
        }
    }

    fun setCityItems(cityList: List<String>) {
        val adapter: android.widget.ArrayAdapter<String> = android.widget.ArrayAdapter(
            requireContext(),
            R.layout.simple_list_item_1,
            cityList
        )

        autoCompleteCity?.setAdapter(adapter)
        // This mirrors the state handler one level down: store the city, clear the dealer, then
        // read viewModel.dealerNames after setSelectedCity. If the names are null, the dealer list
        // keeps its previous adapter.
        autoCompleteCity?.setOnItemClickListener { parent, view, position, id ->
            val selectedItem = cityList[position]
            if (selectedItem.hasText()) {
                viewModel.setSelectedCity(selectedItem)
                cityTitle?.show()
                resetDealer()
                val dealerNames = viewModel.dealerNames
                if (dealerNames != null) {
                    setDealerItems(dealerNames)
                }
            }
        }
    }

    fun setDealerItems(dealerList: List<String>) {
        val adapter: android.widget.ArrayAdapter<String> = android.widget.ArrayAdapter(
            requireContext(),
            R.layout.simple_list_item_1,
            dealerList
        )

        autoCompleteDealer?.setAdapter(adapter)
        // Selecting only records the dealer by name. The details themselves are shown by the
        // selectedDealerNameData observer.
        autoCompleteDealer?.setOnItemClickListener { parent, view, position, id ->
            val selectedItem = dealerList[position]
            if (selectedItem.hasText()) {
                dealerTitle?.show()
                viewModel.selectDealerByName(selectedItem)
            }
        }
    }

    /**
     * Looks up the TextInputLayout on each call. requireView throws if the fragment's view has
     * been destroyed.
     */
    fun setCityEnable(enabled: Boolean) =
        requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.city_dropdown)?.setEnabledWithAlpha(
            enabled
        )

    /**
     * Restores the CCR_38 placeholder and clears the city selection. The adapter's old items are
     * left until setCityItems replaces them.
     */
    @android.annotation.SuppressLint("SetTextI18n")
    fun resetCity() {
        cityTitle?.hide()
        autoCompleteCity?.setText(lookupString("CCR_38"))
        viewModel.setSelectedCity(null)
    }

    fun setDealerEnable(enabled: Boolean) =
        requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.dealer_dropdown)?.setEnabledWithAlpha(
            enabled
        )

    @android.annotation.SuppressLint("SetTextI18n")
    fun resetDealer() {
        dealerTitle?.hide()
        autoCompleteDealer?.setText(lookupString("CCR_39"))
        viewModel.selectDealerByName(null)
    }

    /**
     * Returns false only for a null address. Otherwise it returns true, even when the Maps app is
     * missing and only the alert is shown.
     */
    fun openGoogleMaps(address: Address?): Boolean {
        if (address == null) {
            return false
        }

        // The coordinates serve as both the map centre and the query, for example
        // geo:42.5,-83.1?q=42.5,-83.1.
        val navigationIntentUri =
            android.net.Uri.parse("geo:${"${address.latitude},${address.longitude}"}?q=${"${address.latitude},${address.longitude}"}")
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, navigationIntentUri)
        // Restricting the intent to the Google Maps package means that, if the app is absent,
        // startActivity throws ActivityNotFoundException rather than offering other apps.
        intent.setPackage("com.google.android.apps.maps")
        try {
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            showAlertDialog(
                context,
                title = lookupString("VL_40"),
                message = lookupString("VL_41"),
                positiveButtonLabel = lookupString("SC_04")
            )
            logException(e)
        }
        return true
    }
}
