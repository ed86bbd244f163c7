/*
 * Lets the user edit charge-station search filters on a screen whose sections depend on the
 * provider passed in the launching intent, then stores the result in shared preferences. onCreate
 * inflates each expandable section. bindFilterButtons collects the toggle buttons into arrays and
 * tags each with its enum value. The provider branch hides sections and buttons, setupListeners
 * wires the actions and section counts, and populateViews checks buttons from the saved or default
 * filter. Each button's tag is the shared link: onFilterButtonChecked uses it to pick the section
 * whose count changes, and saveFilter casts it back to the enum value it stores.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.alerts.ui.MarketplacePartnerViewModel
import app.ui.base2.HomeActivity
import app.alerts.ui.changeFilterCount
import app.alerts.ui.inflateFilter
import app.alerts.ui.setFilterCount
import app.util.GraphicStyles
import app.util.PreferenceStore
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setCheckedIfChanged
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.ActivityCslFilterBinding
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.AcceptablePayment
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.Access
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.AccessType
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.ConnectorType
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.PowerType
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.SpecialRestriction
import com.zaldetra.global.myuconnect.model.csl.CslFilter
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.LocalizedToggleButton
import com.xtn.seapsdk.DSADF
import kotlin.LazyThreadSafetyMode

/**
 * Screen holding the filter controls. The provider is read once in onCreate and passed as a
 * parameter to each handler that needs it, rather than kept in a field.
 */
class CslFilterActivity : HomeActivity() {

    /**
     * Content views returned by inflateFilter for each section. They are null until onCreate
     * assigns them, and bindFilterButtons skips the apply block of any that is null.
     */
    var acceptablePaymentsContent: View? = null
    var powerAndPlugContent: View? = null
    var accessContent: View? = null
    var accessTypesContent: View? = null
    var connectorTypeContent: View? = null
    var specialRestrictionsContent: View? = null
    var othersContent: View? = null

    /**
     * Single toggles of the Others section, found with safe calls on othersContent, so each stays
     * null if that view or the id is missing. populateViews then skips the button, and saveFilter
     * keeps the stored value for that field.
     */
    var chargingCableAttachedButton: CompoundButton? = null
    var freeButton: CompoundButton? = null
    var indoorButton: CompoundButton? = null
    var open24HoursButton: CompoundButton? = null
    var renewableEnergyButton: CompoundButton? = null

    /**
     * Each array is assigned only inside the apply block of its section's content view in
     * bindFilterButtons. If that view were null the array would stay unset, and setupListeners or
     * populateViews would throw on reading it.
     */
    lateinit var specialRestrictionButtons: Array<CompoundButton>
    lateinit var acceptablePaymentButtons: Array<CompoundButton>
    lateinit var connectorTypeButtons: Array<CompoundButton>
    lateinit var accessTypeButtons: Array<CompoundButton>
    /**
     * Holds only regular and fast charge; boschPowerTypeButtons holds the same two button objects
     * plus slow charge, so one button can sit in both arrays.
     */
    lateinit var f2mPowerTypeButtons: Array<CompoundButton>
    lateinit var f2mConnectorTypeButtons: Array<CompoundButton>
    lateinit var f2mAccessButtons: Array<CompoundButton>
    /**
     * Nullable because its entries come from safe-call lookups. It holds four toggles and leaves
     * out renewable energy.
     */
    lateinit var otherButtons: Array<CompoundButton?>

    /**
     * These arrays reuse the same button instances as the non-Bosch arrays, as subsets or with
     * extra buttons, rather than separate views.
     */
    lateinit var boschConnectorTypeButtons: Array<CompoundButton>
    lateinit var boschPowerTypeButtons: Array<CompoundButton>
    lateinit var boschAccessButtons: Array<CompoundButton>
    lateinit var boschOtherButtons: Array<CompoundButton?>

    /**
     * Assigned by DataBindingUtil.setContentView at the start of onCreate; every other method
     * reads it, so none may run earlier.
     */
    lateinit var binding: ActivityCslFilterBinding

    /**
     * Resolved at construction from the application instance, not the activity context, so it is
     * usable before onCreate.
     */
    val preferences: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.instance)
    val viewModel: MarketplacePartnerViewModel by viewModels()
    /**
     * Built once on first use and shared by the initial load, reset and the saveFilter fallback.
     * LazyThreadSafetyMode.NONE skips locking, so it must only be read from one thread, as these
     * UI callbacks are.
     */
    val defaultFilter: CslFilter by lazy(LazyThreadSafetyMode.NONE) {
        CslFilter.getDefault()
    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and returns its binding; all later steps depend on the binding and
        // on views found through the activity.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_csl_filter)

        // Null when the extra is missing or is not a CslProvider. A null provider takes the else
        // branches of both when blocks and, in setupListeners and populateViews, the non-Bosch
        // path.
        val provider = intent.extras?.getSerializable(DSADF.dsadg("", "")) as? CslProvider

        // The toolbar colour is the navigationBarColor of a style looked up from GraphicStyles.
        binding.toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)

        // Power and plug
        val powerAndPlugTitle = when(provider){
            // F2M and BOSCH share one title for the power section; every other provider, including
            // null, gets the other string.
            CslProvider.F2M, CslProvider.BOSCH -> lookupString(
                DSADF.dsadg(
                    "",
                    ""
                )
            )
            else -> lookupString(
                DSADF.dsadg(
                    "",
                    ""
                )
            )
        }
        // inflateFilter returns the inflated content, kept so bindFilterButtons can find the
        // buttons inside it. The minimum-available content is not kept, because its views are
        // later found through the activity.
        powerAndPlugContent = binding.powerAndPlugFilter.inflateFilter(powerAndPlugTitle, R.layout.widget_csl_power_and_plug_content)
        // Access Types
        accessTypesContent = binding.accessTypesFilter.inflateFilter(
            lookupString(DSADF.dsadg("", "")), R.layout.widget_csl_access_types_content)
        // Acceptable Payments
        acceptablePaymentsContent = binding.acceptablePaymentsFilter.inflateFilter(
            lookupString(DSADF.dsadg("", "")), R.layout.widget_csl_acceptable_payments_content)
        // Special Restrictions
        specialRestrictionsContent = binding.specialRestrictionsFilter.inflateFilter(
            lookupString(DSADF.dsadg("", "")), R.layout.widget_csl_special_restrictions_content)
        // Minimum available
        binding.minimumAvailableFilter.inflateFilter(
            lookupString(DSADF.dsadg("", "")), R.layout.widget_csl_minimum_available_content)
        // Counts start at 0 because setupListeners runs before populateViews. Each button that
        // populateViews checks then fires the listener and adds one. For example, a saved filter
        // with CASH and FUEL_CARD takes the payments count from 0 to 2.
        binding.powerAndPlugFilter.setFilterCount(0)
        binding.acceptablePaymentsFilter.setFilterCount(0)
        binding.specialRestrictionsFilter.setFilterCount(0)

        // Provider specific filters
        // Connector Type
        connectorTypeContent = binding.connectorTypeFilter.inflateFilter(
            lookupString(DSADF.dsadg("", "")), R.layout.widget_csl_connector_type_content)
        // Access
        accessContent = binding.accessFilter.inflateFilter(
            lookupString(DSADF.dsadg("", "")), R.layout.widget_csl_access_content)
        // Others
        othersContent = binding.othersFilter.inflateFilter(
            lookupString(DSADF.dsadg("", "")), R.layout.widget_csl_others_content)
        binding.connectorTypeFilter.setFilterCount(0)
        binding.accessFilter.setFilterCount(0)
        binding.othersFilter.setFilterCount(0)

        // Applies the switch's current state once. Later changes, including the one populateViews
        // makes, reach onPowerAndPlugSwitchChanged through the listener.
        binding.powerAndPlugFilter visible !binding.compatibleCslFilterSwitch.isChecked

        // Must run before setupListeners and populateViews, which read the lateinit arrays it
        // fills.
        bindFilterButtons()

        // Only visibility is changed here; hidden buttons stay in their arrays, so saveFilter
        // still reads their checked state.
        when (provider) {
            CslProvider.F2M -> {
                // Power and plug: only the power row stays, without slow charge
                findViewById<LinearLayout>(R.id.power_and_plug_filter_content)?.children?.forEach {
                    // For F2M only the power row of the power section survives, and slow charge is
                    // hidden inside it, matching f2mPowerTypeButtons, which has only regular and
                    // fast.
                    if (it.id == R.id.power_filter_layout)
                        it.findViewById<LocalizedToggleButton>(R.id.slow_charge_btn)?.makeGone()
                    else
                        it.makeGone()
                }

                // Access
                findViewById<LinearLayout>(R.id.access_filter_content)
                    ?.findViewById<LocalizedToggleButton>(R.id.access_plug_and_charge_btn)
                    ?.makeGone()

                // Others
                findViewById<LinearLayout>(R.id.others_filter_content)
                    ?.findViewById<LocalizedToggleButton>(R.id.renewable_energy_btn)
                    ?.makeGone()

                // F2M keeps only the connector type, access and others sections plus the
                // Bosch-specific row's siblings hidden below; all generic sections and their
                // dividers go.
                binding.accessTypesFilter.makeGone()
                binding.acceptablePaymentsFilter.makeGone()
                binding.specialRestrictionsFilter.makeGone()
                binding.minimumAvailableFilter.makeGone()
                binding.partnerFilterDivider.makeGone()
                binding.partnerFilterLayout.makeGone()
                binding.compatibleCslFilter.makeGone()
                binding.compatibleFilterDivider.makeGone()
                binding.openCslFilter.makeGone()
                binding.openFilterDivider.makeGone()
                binding.boschShowAvailableFilterLayout.makeGone()
                binding.boschShowAvailableFilterDivider.makeGone()
            }

            // For BOSCH the household plug button is hidden, matching boschConnectorTypeButtons,
            // which lacks it.
            CslProvider.BOSCH -> {
                // Connector Type
                findViewById<LinearLayout>(R.id.connector_type_filter_content)
                    ?.findViewById<LocalizedToggleButton>(R.id.household_universal_connector_type_btn)
                    ?.makeGone()

                // Power and plug
                findViewById<LinearLayout>(R.id.power_and_plug_filter_content)?.children?.forEach {
                    // Keeps the whole power row, slow charge included, matching the three buttons
                    // of boschPowerTypeButtons.
                    if (it.id != R.id.power_filter_layout)
                        it.makeGone()
                }

                // Access
                findViewById<LinearLayout>(R.id.access_filter_content)
                    ?.findViewById<LocalizedToggleButton>(R.id.access_plug_and_charge_btn)
                    ?.makeGone()
                // No-authentication is hidden for BOSCH; boschAccessButtons holds only app and
                // charging card.
                findViewById<LinearLayout>(R.id.access_filter_content)
                    ?.findViewById<LocalizedToggleButton>(R.id.access_no_authentication_btn)
                    ?.makeGone()

                // Others
                findViewById<LinearLayout>(R.id.others_filter_content)?.let {
                    // The first row is hidden as a whole and indoor is hidden in the second,
                    // leaving open 24 hours and renewable energy, the two entries of
                    // boschOtherButtons.
                    it.findViewById<LinearLayout>(R.id.others_filter_first_row)?.makeGone()
                    it.findViewById<LinearLayout>(R.id.others_filter_second_row)
                        ?.findViewById<LocalizedToggleButton>(R.id.indoor_btn)
                        ?.makeGone()
                }

                // Unlike the other branches, this one leaves the Bosch show-available row visible.
                binding.accessTypesFilter.makeGone()
                binding.acceptablePaymentsFilter.makeGone()
                binding.specialRestrictionsFilter.makeGone()
                binding.minimumAvailableFilter.makeGone()
                binding.partnerFilterLayout.makeGone()
                binding.partnerFilterDivider.makeGone()
                binding.compatibleCslFilter.makeGone()
                binding.compatibleFilterDivider.makeGone()
                binding.openCslFilter.makeGone()
                binding.openFilterDivider.makeGone()
            }
            else -> {
                // The compatible-only filter is shown only when the current vehicle reports a
                // connector type.
                binding.compatibleCslFilter visible (appComponent.currentVehicle().connectorType != null)

                // Power and plug
                findViewById<LinearLayout>(R.id.power_and_plug_filter_content)
                    ?.findViewById<LinearLayout>(R.id.power_filter_layout)
                    ?.findViewById<LocalizedToggleButton>(R.id.slow_charge_btn)
                    ?.makeGone()

                // Providers other than F2M and BOSCH, and null, lose the provider-specific
                // sections.
                binding.connectorTypeFilter.makeGone()
                binding.accessFilter.makeGone()
                binding.othersFilter.makeGone()

                // Partner row visibility follows each value emitted by the view model, observed
                // with this activity as lifecycle owner.
                viewModel.isPartnerAvailable.observe(this) { isAvailable ->
                    setPartnerFilterVisible(binding, isAvailable)
                }

                binding.boschShowAvailableFilterLayout.makeGone()
                binding.boschShowAvailableFilterDivider.makeGone()
            }
        }

        // Placed after the provider branch and before populateViews, so the listeners are in place
        // when populateViews sets checked states.
        setupListeners(provider)

        // On recreation, populateViews is skipped and the stored filter is not re-applied to the
        // recreated views.
        if (savedInstanceState == null) {

            // The stored string is parsed with Gson; a missing string falls back to defaultFilter.
            // A malformed string is not caught here, so the exception from fromJson propagates.
            val cslFilter = preferences.getString(DSADF.dsadg("", ""), null)
                ?.let { PreferenceStore.gson.fromJson(it, CslFilter::class.java) } ?: defaultFilter

            populateViews(cslFilter, provider)
        }
    }

    /**
     * Row and divider are toggled together so the divider never shows without the row.
     */
    private fun setPartnerFilterVisible(binding: ActivityCslFilterBinding, isAvailable: Boolean) {
        binding.partnerFilterLayout visible isAvailable
        binding.partnerFilterDivider visible isAvailable
    }

    /**
     * For each section, finds the buttons inside its content, groups them into arrays and tags
     * each with its enum. Every button put into an array here gets a tag, which the casts in the
     * checked-value helpers rely on.
     */
    private fun bindFilterButtons() {
        specialRestrictionsContent?.apply {
            val authorizedPersonnelOnlyBtn = findViewById<LocalizedToggleButton>(R.id.authorized_personnel_only_btn)
            val employeesOnlyBtn = findViewById<LocalizedToggleButton>(R.id.employees_only_btn)
            val genericRestrictionBtn = findViewById<LocalizedToggleButton>(R.id.generic_restriction_btn)
            val membersOnlyBtn = findViewById<LocalizedToggleButton>(R.id.members_only_btn)
            val noRestrictionBtn = findViewById<LocalizedToggleButton>(R.id.no_restriction_btn)
            val residentsOnlyBtn = findViewById<LocalizedToggleButton>(R.id.residents_only_btn)
            val unspecifiedBtn = findViewById<LocalizedToggleButton>(R.id.unspecified_restriction_btn)

            // Order within the array does not affect matching, since onFilterButtonChecked
            // compares tags, not positions.
            specialRestrictionButtons = arrayOf(
                authorizedPersonnelOnlyBtn,
                employeesOnlyBtn,
                genericRestrictionBtn,
                membersOnlyBtn,
                noRestrictionBtn,
                residentsOnlyBtn,
                unspecifiedBtn,
            )

            authorizedPersonnelOnlyBtn.tag = SpecialRestriction.AUTHORIZED_PERSONNEL_ONLY
            employeesOnlyBtn.tag = SpecialRestriction.EMPLOYEES_ONLY
            genericRestrictionBtn.tag = SpecialRestriction.GENERIC_RESTRICTION
            membersOnlyBtn.tag = SpecialRestriction.MEMBERS_ONLY
            noRestrictionBtn.tag = SpecialRestriction.NO_RESTRICTION
            residentsOnlyBtn.tag = SpecialRestriction.RESIDENTS_ONLY
            unspecifiedBtn.tag = SpecialRestriction.UNSPECIFIED
        }

        acceptablePaymentsContent?.apply {
            val cashBtn = findViewById<LocalizedToggleButton>(R.id.cash_btn)
            val coinsOnlyOrExactChangeBtn = findViewById<LocalizedToggleButton>(R.id.coins_only_or_exact_change_btn)
            val creditCardBtn = findViewById<LocalizedToggleButton>(R.id.credit_card_btn)
            val debitCardBtn = findViewById<LocalizedToggleButton>(R.id.debit_card_btn)
            val electronicPurseBtn = findViewById<LocalizedToggleButton>(R.id.electronic_purse_btn)
            val electronicTollCollectionBtn = findViewById<LocalizedToggleButton>(R.id.electronic_toll_collection_btn)
            val fuelCardBtn = findViewById<LocalizedToggleButton>(R.id.fuel_card_btn)
            val noPaymentBtn = findViewById<LocalizedToggleButton>(R.id.no_payment_btn)
            val serviceProviderPaymentMethodBtn = findViewById<LocalizedToggleButton>(R.id.service_provider_payment_method_btn)
            val variableBtn = findViewById<LocalizedToggleButton>(R.id.variable_btn)

            acceptablePaymentButtons = arrayOf(
                cashBtn,
                coinsOnlyOrExactChangeBtn,
                creditCardBtn,
                debitCardBtn,
                electronicPurseBtn,
                electronicTollCollectionBtn,
                fuelCardBtn,
                noPaymentBtn,
                serviceProviderPaymentMethodBtn,
                variableBtn
            )

            // The debit card button carries BANK_OR_DEBIT_CARD, so the stored value uses that
            // name.
            cashBtn.tag = AcceptablePayment.CASH
            coinsOnlyOrExactChangeBtn.tag = AcceptablePayment.COINS_ONLY_OR_EXACT_CHANGE
            creditCardBtn.tag = AcceptablePayment.CREDIT_CARD
            debitCardBtn.tag = AcceptablePayment.BANK_OR_DEBIT_CARD
            electronicPurseBtn.tag = AcceptablePayment.ELECTRONIC_PURSE
            electronicTollCollectionBtn.tag = AcceptablePayment.ELECTRONIC_TOLL_COLLECTION
            fuelCardBtn.tag = AcceptablePayment.FUEL_CARD
            noPaymentBtn.tag = AcceptablePayment.NO_PAYMENT
            serviceProviderPaymentMethodBtn.tag = AcceptablePayment.SERVICE_PROVIDER_PAYMENT_METHOD
            variableBtn.tag = AcceptablePayment.VARIABLE
        }

        // Connector and power buttons live in one content view, so both kinds are bound from this
        // single block.
        powerAndPlugContent?.apply {
            // Connector Type
            val chademoBtn = findViewById<LocalizedToggleButton>(R.id.chademo_btn)
            val chinaPart2GbtPart2Btn = findViewById<LocalizedToggleButton>(R.id.china_part2_gbt_part2_btn)
            val chinaPart3GbtPart3Btn = findViewById<LocalizedToggleButton>(R.id.china_part3_gbt_part3_btn)
            val domesticPlugGenericBtn = findViewById<LocalizedToggleButton>(R.id.domestic_plug_generic_btn)
            val industrialBlueBtn = findViewById<LocalizedToggleButton>(R.id.industrial_blue_btn)
            val industrialRedBtn = findViewById<LocalizedToggleButton>(R.id.industrial_red_btn)
            val industrialWhiteBtn = findViewById<LocalizedToggleButton>(R.id.industrial_white_btn)
            val nema520AmpereBtn = findViewById<LocalizedToggleButton>(R.id.nema520_ampere_btn)
            val type1DcCcsCombo1Btn = findViewById<LocalizedToggleButton>(R.id.type1_dc_css_combo1_btn)
            val type1YazakiBtn = findViewById<LocalizedToggleButton>(R.id.type1_yazaki_btn)
            val type2CcsBtn = findViewById<LocalizedToggleButton>(R.id.type2_css_btn)
            val type2MennekesBtn = findViewById<LocalizedToggleButton>(R.id.type2_mennekes_btn)

            // Power Type
            val slowChargeBtn = findViewById<LocalizedToggleButton>(R.id.slow_charge_btn)
            val regularChargeBtn = findViewById<LocalizedToggleButton>(R.id.regular_charge_btn)
            val fastChargeBtn = findViewById<LocalizedToggleButton>(R.id.fast_charge_btn)

            // Only connector buttons go here; the power buttons are split into the two power
            // arrays below.
            connectorTypeButtons = arrayOf(
                chademoBtn,
                chinaPart2GbtPart2Btn,
                chinaPart3GbtPart3Btn,
                domesticPlugGenericBtn,
                industrialBlueBtn,
                industrialRedBtn,
                industrialWhiteBtn,
                nema520AmpereBtn,
                type1DcCcsCombo1Btn,
                type1YazakiBtn,
                type2CcsBtn,
                type2MennekesBtn
            )

            // No slow charge here; the same regular and fast buttons are reused in
            // boschPowerTypeButtons.
            f2mPowerTypeButtons = arrayOf(
                regularChargeBtn,
                fastChargeBtn,
            )

            boschPowerTypeButtons = arrayOf(
                slowChargeBtn,
                regularChargeBtn,
                fastChargeBtn,
            )

            // Three of these tags, TYPE_2_CCS, DOMESTIC_PLUG_GENERIC and TYPE_2_MENNEKES, are also
            // set on buttons of the connector type section.
            chademoBtn.tag = ConnectorType.CHADEMO
            chinaPart2GbtPart2Btn.tag = ConnectorType.GBT_PART_2
            chinaPart3GbtPart3Btn.tag = ConnectorType.GBT_PART_3
            domesticPlugGenericBtn.tag = ConnectorType.DOMESTIC_PLUG_GENERIC
            industrialBlueBtn.tag = ConnectorType.INDUSTRIAL_BLUE
            industrialRedBtn.tag = ConnectorType.INDUSTRIAL_RED
            industrialWhiteBtn.tag = ConnectorType.INDUSTRIAL_WHITE
            nema520AmpereBtn.tag = ConnectorType.NEMA_5_20
            type1DcCcsCombo1Btn.tag = ConnectorType.TYPE_1_CCS
            type1YazakiBtn.tag = ConnectorType.TYPE_1_YAZAKI
            type2CcsBtn.tag = ConnectorType.TYPE_2_CCS
            type2MennekesBtn.tag = ConnectorType.TYPE_2_MENNEKES
            slowChargeBtn.tag = PowerType.SLOW_CHARGE
            regularChargeBtn.tag = PowerType.REGULAR_CHARGE
            fastChargeBtn.tag = PowerType.FAST_CHARGE
        }

        accessTypesContent?.apply {
            val publicAccessBtn = findViewById<LocalizedToggleButton>(R.id.public_access_btn)
            val privateAccessBtn = findViewById<LocalizedToggleButton>(R.id.private_access_btn)
            val residentialAccessBtn = findViewById<LocalizedToggleButton>(R.id.residential_access_btn)

            accessTypeButtons = arrayOf(
                publicAccessBtn,
                privateAccessBtn,
                residentialAccessBtn
            )

            publicAccessBtn.tag = AccessType.PUBLIC
            privateAccessBtn.tag = AccessType.PRIVATE
            residentialAccessBtn.tag = AccessType.RESIDENTIAL
        }

        // Three connector buttons for the provider-specific section; the Bosch array omits the
        // household plug, which the BOSCH branch hides.
        connectorTypeContent?.apply {
            val ccsTypeBtn = findViewById<LocalizedToggleButton>(R.id.css_connector_type_btn)
            val householdPlugBtn = findViewById<LocalizedToggleButton>(R.id.household_universal_connector_type_btn)
            val mennekesTypeBtn = findViewById<LocalizedToggleButton>(R.id.type2_connector_type_btn)

            f2mConnectorTypeButtons = arrayOf(
                ccsTypeBtn,
                householdPlugBtn,
                mennekesTypeBtn,
            )

            boschConnectorTypeButtons = arrayOf(
                ccsTypeBtn,
                mennekesTypeBtn,
            )

            ccsTypeBtn.tag = ConnectorType.TYPE_2_CCS
            householdPlugBtn.tag = ConnectorType.DOMESTIC_PLUG_GENERIC
            mennekesTypeBtn.tag = ConnectorType.TYPE_2_MENNEKES
        }

        // App, charging card and no-authentication get Access tags; the Bosch array drops
        // no-authentication.
        accessContent?.apply {
            val accessAppBtn = findViewById<LocalizedToggleButton>(R.id.access_app_btn)
            val accessRfidBtn = findViewById<LocalizedToggleButton>(R.id.access_charging_card_btn)
            val accessNoAuthenticationBtn = findViewById<LocalizedToggleButton>(R.id.access_no_authentication_btn)
            val accessPlugAndChargeBtn = findViewById<LocalizedToggleButton>(R.id.access_plug_and_charge_btn)

            f2mAccessButtons = arrayOf(
                accessAppBtn,
                accessRfidBtn,
                accessNoAuthenticationBtn,
            )

            boschAccessButtons = arrayOf(
                accessAppBtn,
                accessRfidBtn,
            )

            accessAppBtn.tag = Access.APP
            accessRfidBtn.tag = Access.CHARGING_CARD
            accessNoAuthenticationBtn.tag = Access.NO_AUTHENTICATION
        }

        // Looked up with safe calls, so each is null if othersContent is null or the id is absent.
        chargingCableAttachedButton = othersContent?.findViewById<LocalizedToggleButton>(R.id.charging_cable_attached_btn)
        freeButton = othersContent?.findViewById<LocalizedToggleButton>(R.id.free_btn)
        indoorButton = othersContent?.findViewById<LocalizedToggleButton>(R.id.indoor_btn)
        open24HoursButton = othersContent?.findViewById<LocalizedToggleButton>(R.id.open_24_hours_btn)
        renewableEnergyButton = othersContent?.findViewById<LocalizedToggleButton>(R.id.renewable_energy_btn)

        // Leaves out renewable energy; boschOtherButtons holds open 24 hours and renewable energy,
        // with open24HoursButton shared by both.
        otherButtons = arrayOf(
            chargingCableAttachedButton,
            freeButton,
            indoorButton,
            open24HoursButton
        )

        boschOtherButtons = arrayOf(
            open24HoursButton,
            renewableEnergyButton
        )
    }

    /**
     * Wires the buttons and one shared check listener. Because every filter button reports through
     * that listener, programmatic changes from populateViews update the section counts just as
     * taps do.
     */
    fun setupListeners(provider: CslProvider?) {
        binding.cancelBtn.setOnClickListener { onCancelClicked() }
        binding.resetBtn.setOnClickListener { onResetClicked(provider) }
        binding.applyBtn.setOnClickListener { onApplyClicked(provider) }

        // The stepper buttons sit inside the indicator widget, found through the activity root
        // rather than a stored content view.
        findViewById<LinearLayout>(R.id.indicator_widget)?.apply {
            findViewById<LocalizedImageView>(R.id.minus_btn)?.setOnClickListener { onMinusClicked() }
            findViewById<LocalizedImageView>(R.id.plus_btn)?.setOnClickListener { onPlusClicked() }
        }

        // Hides or shows the power section whenever the compatible-only switch changes, including
        // changes made by populateViews.
        binding.compatibleCslFilterSwitch.setOnCheckedChangeListener { _, isChecked ->
            onPowerAndPlugSwitchChanged(binding, isChecked)
        }

        // One listener instance serves every button; it tells buttons apart by their tag.
        val checkListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onFilterButtonChecked(binding, button, isChecked)
        }

        // The generic sections are wired for every provider, even where their sections are hidden.
        specialRestrictionButtons.forEach { it.setOnCheckedChangeListener(checkListener) }
        acceptablePaymentButtons.forEach { it.setOnCheckedChangeListener(checkListener) }
        connectorTypeButtons.forEach { it.setOnCheckedChangeListener(checkListener) }
        accessTypeButtons.forEach { it.setOnCheckedChangeListener(checkListener) }

        // Provider specific filters
        if (provider != CslProvider.BOSCH) {
            // Any provider other than BOSCH, null included, wires the non-Bosch arrays. Regular
            // and fast charge are in both power arrays, so they get the listener either way.
            f2mConnectorTypeButtons.forEach { it.setOnCheckedChangeListener(checkListener) }
            f2mPowerTypeButtons.forEach { it.setOnCheckedChangeListener(checkListener) }
            f2mAccessButtons.forEach { it.setOnCheckedChangeListener(checkListener) }
            otherButtons.forEach { it?.setOnCheckedChangeListener(checkListener) }
        } else {
            // Slow charge, renewable energy and the Bosch subsets are wired only on this path.
            boschConnectorTypeButtons.forEach { it.setOnCheckedChangeListener(checkListener) }
            boschPowerTypeButtons.forEach { it.setOnCheckedChangeListener(checkListener) }
            boschAccessButtons.forEach { it.setOnCheckedChangeListener(checkListener) }
            boschOtherButtons.forEach { it?.setOnCheckedChangeListener(checkListener) }
        }
        // A click anywhere on the row toggles its switch.
        binding.boschShowAvailableFilterLayout.setOnClickListener {
            onBoschShowAvailableClicked(binding)
        }
    }

    /**
     * Closes without saving, so no result is set here.
     */
    private fun onCancelClicked() {
        finish()
    }

    /**
     * Only resets the views to the defaults; nothing is stored until apply.
     */
    private fun onResetClicked(provider: CslProvider?) {
        populateViews(defaultFilter, provider)
    }

    /**
     * Saves before finishing so any RESULT_OK is set before the activity closes.
     */
    private fun onApplyClicked(provider: CslProvider?) {
        saveFilter(provider)
        finish()
    }

    /**
     * Both stepper buttons share setMinimumAvailable, which clamps the value.
     */
    private fun onMinusClicked() {
        setMinimumAvailable(false)
    }

    private fun onPlusClicked() {
        setMinimumAvailable(true)
    }

    private fun onPowerAndPlugSwitchChanged(binding: ActivityCslFilterBinding, isChecked: Boolean) {
        binding.powerAndPlugFilter visible !isChecked
    }

    /**
     * Matching compares tags with ==, not button identity. The branches are tried in order, and
     * the first array holding any button with an equal tag decides which count changes. For
     * example, unchecking the CASH button matches acceptablePaymentButtons and lowers that count
     * by one.
     */
    private fun onFilterButtonChecked(binding: ActivityCslFilterBinding, button: CompoundButton, isChecked: Boolean) {
        when {
            specialRestrictionButtons.find { it.tag == button.tag } != null ->
                binding.specialRestrictionsFilter.changeFilterCount(isChecked)

            acceptablePaymentButtons.find { it.tag == button.tag } != null ->
                binding.acceptablePaymentsFilter.changeFilterCount(isChecked)

            accessTypeButtons.find { it.tag == button.tag } != null ->
                binding.accessTypesFilter.changeFilterCount(isChecked)

            // Provider connector buttons, and any power-section button whose tag equals one of
            // theirs, count toward the connector type section.
            f2mConnectorTypeButtons.find { it.tag == button.tag } != null ->
                binding.connectorTypeFilter.changeFilterCount(isChecked)

            boschConnectorTypeButtons.find { it.tag == button.tag } != null ->
                binding.connectorTypeFilter.changeFilterCount(isChecked)

            f2mAccessButtons.find { it.tag == button.tag } != null ->
                binding.accessFilter.changeFilterCount(isChecked)

            boschAccessButtons.find { it.tag == button.tag } != null ->
                binding.accessFilter.changeFilterCount(isChecked)

            // REGULAR_CHARGE and FAST_CHARGE match here through f2mPowerTypeButtons. SLOW_CHARGE
            // appears only in the Bosch array, so it reaches the next branch.
            connectorTypeButtons.find { it.tag == button.tag } != null ||
                    f2mPowerTypeButtons.find { it.tag == button.tag } != null ->
                binding.powerAndPlugFilter.changeFilterCount(isChecked)

            // Tags matching no array, such as the Others toggles, fall to else and change the
            // others count.
            boschPowerTypeButtons.find { it.tag == button.tag } != null ->
                binding.powerAndPlugFilter.changeFilterCount(isChecked)

            else ->
                binding.othersFilter.changeFilterCount(isChecked)
        }
    }

    /**
     * Flips the show-available switch from a click on its row. The switch is marked pressed only
     * for the duration of the change.
     */
    private fun onBoschShowAvailableClicked(binding: ActivityCslFilterBinding) {
        with(binding.boschShowAvailableFilterSwitch) {
            isPressed = true
            setCheckedIfChanged(!isChecked)
            isPressed = false
        }
    }

    /**
     * Sets every control from the given filter. Because listeners are already registered, each
     * button whose state actually changes adjusts its section count. Reset relies on this, since
     * unchecking via the default filter lowers the counts again.
     */
    fun populateViews(cslFilter: CslFilter, provider: CslProvider?) {
        binding.openCslFilterSwitch.isChecked = cslFilter.openOnly
        binding.partnerFilterSwitch.isChecked = cslFilter.partnerOnly
        binding.compatibleCslFilterSwitch.isChecked = cslFilter.compatibleOnly
        findViewById<LinearLayout>(R.id.indicator_widget)?.apply {
            // This text is where saveFilter later reads the minimum back from.
            findViewById<LocalizedTextView>(R.id.indicator_tv)?.text = cslFilter.minimumAvailable.toString()
        }
        binding.minimumAvailableFilter.apply {
            // The header count shows the minimum itself rather than a number of checked buttons.
            setFilterCount(cslFilter.minimumAvailable)
        }
        // Null Others buttons are skipped by the safe calls.
        chargingCableAttachedButton?.isChecked = cslFilter.chargingCableAttached
        freeButton?.isChecked = cslFilter.free
        indoorButton?.isChecked = cslFilter.indoor
        open24HoursButton?.isChecked = cslFilter.open24Hours
        renewableEnergyButton?.isChecked = cslFilter.renewableEnergy
        binding.boschShowAvailableFilterSwitch.isChecked = cslFilter.onlyAvailable

        // Each button is assigned twice. The second assignment, from connectorTypes, decides the
        // state the button keeps.
        connectorTypeButtons.forEach { button ->
            button.isChecked = cslFilter.plugTypesF2M.contains(button.tag)
            button.isChecked = cslFilter.connectorTypes.contains(button.tag)
        }
        specialRestrictionButtons.forEach { button ->
            button.isChecked = cslFilter.specialRestrictions.contains(button.tag)
        }
        acceptablePaymentButtons.forEach { button ->
            button.isChecked = cslFilter.acceptablePayments.contains(button.tag)
        }
        accessTypeButtons.forEach { button ->
            button.isChecked = cslFilter.accessTypes.contains(button.tag)
        }

        // Populates only the arrays that setupListeners wired for this provider. The shared
        // regular and fast buttons take the value from powerTypes off the Bosch path and from
        // powerTypesBosch on it.
        if (provider != CslProvider.BOSCH) {
            f2mConnectorTypeButtons.forEach { button ->
                button.isChecked = cslFilter.plugTypesF2M.contains(button.tag)
            }
            f2mPowerTypeButtons.forEach { button ->
                button.isChecked = cslFilter.powerTypes.contains(button.tag)
            }
            f2mAccessButtons.forEach { button ->
                button.isChecked = cslFilter.accesses.contains(button.tag)
            }
        } else {
            boschConnectorTypeButtons.forEach { button ->
                button.isChecked = cslFilter.plugTypesBosch.contains(button.tag)
            }
            boschPowerTypeButtons.forEach { button ->
                button.isChecked = cslFilter.powerTypesBosch.contains(button.tag)
            }
            boschAccessButtons.forEach { button ->
                button.isChecked = cslFilter.accesses.contains(button.tag)
            }
        }
    }

    /**
     * Builds a CslFilter from the current controls. Fields whose controls may be absent or are
     * provider-specific fall back to the stored filter.
     */
    fun saveFilter(provider: CslProvider?) {
        val openOnly = binding.openCslFilterSwitch.isChecked
        val partnerOnly = binding.partnerFilterSwitch.isChecked
        val compatibleOnly = binding.compatibleCslFilterSwitch.isChecked
        // Reads the indicator text. A missing view or text that does not parse as an integer
        // yields 0.
        val minimumAvailable = (findViewById<LinearLayout>(R.id.indicator_widget)
            ?.findViewById<LocalizedTextView>(R.id.indicator_tv)?.text as? String)?.toIntOrNull() ?: 0
        val onlyAvailable = binding.boschShowAvailableFilterSwitch.isChecked

        // The stored filter, or the default, is the baseline for both the fallbacks below and the
        // change check at the end.
        val cslFilter = preferences.getString(DSADF.dsadg("", ""), null)
            ?.let { PreferenceStore.gson.fromJson(it, CslFilter::class.java) } ?: defaultFilter

        // The generic sections are read from their buttons for every provider, including ones
        // where they are hidden.
        val accessTypes = getCheckedAccessTypes()
        val connectorTypes = getCheckedConnectorTypes()
        val acceptablePayments = getCheckedAcceptablePayments()
        val specialRestrictions = getCheckedSpecialRestrictions()

        // Both power lists are read from the shared buttons regardless of provider. With slow and
        // fast checked, powerTypes is [FAST_CHARGE] and powerTypesBosch is [SLOW_CHARGE,
        // FAST_CHARGE].
        val powerTypes = checkedPowerTypes(f2mPowerTypeButtons)

        // Re-read only for F2M; any other provider, null included, keeps the stored value.
        val plugTypesF2M =
            if (provider == CslProvider.F2M) f2mConnectorTypeButtons.checkedConnectorTypes() else cslFilter.plugTypesF2M

        // F2M reads three access buttons; any other provider, null included, reads the two-button
        // Bosch array.
        val accesses = if (provider == CslProvider.F2M) f2mAccessButtons.checkedAccesses() else boschAccessButtons.checkedAccesses()

        // Falls back to the stored value only when the button is null, not when it is hidden.
        val chargingCableAttached = chargingCableAttachedButton?.isChecked ?: cslFilter.chargingCableAttached
        val free = freeButton?.isChecked ?: cslFilter.free
        val indoor = indoorButton?.isChecked ?: cslFilter.indoor
        val open24Hours = open24HoursButton?.isChecked ?: cslFilter.open24Hours

        val powerTypesBosch = checkedPowerTypes(boschPowerTypeButtons)
        // Re-read only for BOSCH; otherwise the stored list is kept.
        val plugTypesBosch = if (provider == CslProvider.BOSCH) {
            boschConnectorTypeButtons.checkedConnectorTypes()
        } else {
            cslFilter.plugTypesBosch
        }

        val renewableEnergy = renewableEnergyButton?.isChecked ?: cslFilter.renewableEnergy

        val updated = CslFilter(
            openOnly = openOnly,
            partnerOnly = partnerOnly,
            minimumAvailable = minimumAvailable,
            compatibleOnly = compatibleOnly,
            accessTypes = accessTypes,
            connectorTypes = connectorTypes,
            acceptablePayments = acceptablePayments,
            specialRestrictions = specialRestrictions,
            powerTypes = powerTypes,
            accesses = accesses,
            open24Hours = open24Hours,
            plugTypesF2M = plugTypesF2M,
            chargingCableAttached = chargingCableAttached,
            free = free,
            indoor = indoor,
            plugTypesBosch = plugTypesBosch,
            powerTypesBosch = powerTypesBosch,
            renewableEnergy = renewableEnergy,
            onlyAvailable = onlyAvailable
        )
        // Writes the filter and reports RESULT_OK only when it differs from the baseline, compared
        // through CslFilter's equals. An unchanged filter leaves the result as it was.
        if (cslFilter != updated) {
            PreferenceStore.putValue(preferences, DSADF.dsadg("", ""), updated)
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Each checked button's tag is cast to the enum, so only buttons tagged in bindFilterButtons
     * may be passed. The result keeps array order.
     */
    fun checkedPowerTypes(powerTypes: Array<CompoundButton>) = powerTypes.mapNotNull {
        if (it.isChecked) it.tag as PowerType else null
    }

    /**
     * Same checked-tag mapping for the access types section.
     */
    fun getCheckedAccessTypes() = accessTypeButtons.mapNotNull {
        if (it.isChecked) it.tag as AccessType else null
    }

    fun getCheckedConnectorTypes() = connectorTypeButtons.mapNotNull {
        if (it.isChecked) it.tag as ConnectorType else null
    }

    fun getCheckedAcceptablePayments() = acceptablePaymentButtons.mapNotNull {
        if (it.isChecked) it.tag as AcceptablePayment else null
    }

    fun getCheckedSpecialRestrictions() = specialRestrictionButtons.mapNotNull {
        if (it.isChecked) it.tag as SpecialRestriction else null
    }

    /**
     * Extension form, so saveFilter can call it on either provider's connector array.
     */
    fun Array<CompoundButton>.checkedConnectorTypes() = mapNotNull {
        if (it.isChecked) it.tag as ConnectorType else null
    }

    /**
     * Extension form shared by both provider access arrays.
     */
    fun Array<CompoundButton>.checkedAccesses() = mapNotNull {
        if (it.isChecked) it.tag as Access else null
    }

    /**
     * Steps the minimum within 0 to MAX_MINIMUM_AVAILABLE and mirrors it into two places. For
     * example, 3 becomes 4 on plus, 10 stays 10 on plus and 0 stays 0 on minus.
     */
    fun setMinimumAvailable(increase: Boolean) {
        // The current value is read from the section header's count text, not from the indicator.
        val minimumAvailableCount = binding.minimumAvailableFilter
            .findViewById<TextView>(R.id.csl_filter_count)
        // Text that is missing or not an integer is treated as 0.
        var count = (minimumAvailableCount.text as? String)?.toIntOrNull() ?: 0
        if (increase && count < MAX_MINIMUM_AVAILABLE) {
            count++
        }
        else if (!increase && count > 0) {
            count--
        }
        // The indicator must be updated too, because saveFilter reads the value from there.
        findViewById<LinearLayout>(R.id.indicator_widget)?.apply {
            findViewById<LocalizedTextView>(R.id.indicator_tv)?.text = count.toString()
        }
        minimumAvailableCount.text = count.toString()
        // The header count is hidden at 0 and shown for any positive value.
        minimumAvailableCount visible (count > 0)
    }

    companion object {
        /**
         * Upper bound for the minimum-available stepper.
         */
        private const val MAX_MINIMUM_AVAILABLE = 10
    }
}

/** Whether the vehicle has a charging partner, as the filter screen's partner row reads it. */
private val MarketplacePartnerViewModel.isPartnerAvailable
    get() = partnerAvailable

// The filter widget helpers of app.alerts.ui in the receiver form this screen calls them.

/** Sets the filter's [title] and its [contentLayout] as the expandable content, which it returns. */
private fun ExpandableWidgetView.inflateFilter(title: String, @LayoutRes contentLayout: Int): View =
    inflateFilter(this, title, contentLayout)

/** Shows [count] as the filter's number of chosen options (hidden at 0). */
private fun View.setFilterCount(count: Int) = setFilterCount(this, count)

/** One chosen option more ([isInc]) or less in the filter's count. */
private fun View.changeFilterCount(isInc: Boolean) = changeFilterCount(this, isInc)
