/*
 * Shows a bottom-sheet dialog where the user edits trip report cost settings: a fuel cost field,
 * an energy cost field, a currency dropdown, and business and favorite switches. onViewCreated
 * wires every listener and observer, then hands the reportId and settings from the arguments to
 * SettingsViewModel2. The update button parses both cost fields, converts them when the unit
 * system is METRIC, stores them as strings and asks the view model to save. Save results and
 * success texts go to the activity-scoped TripReportViewModel2; ALERT and other non-success
 * outcomes open a banner dialog instead. Whether reportId is null picks the tracking keys and
 * description texts, and whether the currency picker may appear at all.
 */
package app.tripreport.settings

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.databinding.TripReportSettingsBottomSheetBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xtn.seapsdk.DSADF
import app.dialog.DialogHelper
import app.locale.Units.UnitSystem
import app.tripreport.viewmodel.SettingsViewModel2
import app.tripreport.viewmodel.TripReportViewModel2
import app.ui.adapter.DropdownAdapter
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.AppUtils
import app.util.UnitConverter
import app.util.createNumericFilters
import app.util.observeData
import app.util.sendTrackingEvent
import app.util2.applyAutoCompleteStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.normalizeDecimal
import app.util2.setAutoCompleteTextIfChanged
import app.util2.setCheckedIfChanged
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import java.util.Locale

class TripReportSettingsSheet() : BottomSheetDialogFragment() {

    // Kept in the arguments, which the sheet made again on activity recreation gets back
    constructor(reportId: String?, settings: TripReportModel.TripReportV2Settings) : this() {
        // Both values must fit in a Bundle, so settings has to be Serializable; the getters below
        // cast it back.
        arguments = bundleOf("reportId" to reportId, "settings" to settings)
    }

    /**
     * Read from the arguments on every access. requireArguments throws if the no-argument
     * constructor was used without arguments being set.
     */
    private val reportId: String?
        get() = requireArguments().getString("reportId")
    private val settings: TripReportModel.TripReportV2Settings
        get() = requireArguments().getSerializable("settings") as TripReportModel.TripReportV2Settings

    /**
     * Assigned in onCreateView; every setup method called from onViewCreated depends on it being
     * set first.
     */
    private lateinit var binding: TripReportSettingsBottomSheetBinding
    /**
     * Stays null until the currency list first has more than one entry, and is then reused for
     * later lists.
     */
    private var currencyAdapter: DropdownAdapter<String>? = null
    /**
     * Scoped to this sheet, so each new sheet gets its own form state.
     */
    private val viewModel: SettingsViewModel2 by viewModels()
    /**
     * Shared with the hosting activity, which is how save results and success texts leave this
     * sheet.
     */
    private val tripReportViewModel: TripReportViewModel2 by activityViewModels()

    /**
     * Read from the current user session on each access; when true, the currency layout stays
     * hidden even if there are several options.
     */
    private val isBusinessPilot: Boolean
        get() = FcaApplication.userSession().user.isBrimeNo

    override fun onResume() {
        super.onResume()
        val activity = activity as? HomeActivity
        // Both branches send an event; the key passed to sendTrackingEvent is the only difference.
        if (reportId == null) {
            activity?.sendTrackingEvent(this, DSADF.dsadg("", ""))
        } else {
            activity?.sendTrackingEvent(this, DSADF.dsadg("", ""))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TripReportSettingsBottomSheetBinding.inflate(inflater, container, false)
        // Needed so data-binding expressions that read viewModel follow the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * The sheet opens fully expanded, and skipCollapsed makes a downward drag hide it instead of
     * stopping at a collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.trip_report_settings_bottom_sheet, null)
        dialog.setContentView(view)
        val parent = view.parent as View
        // After setContentView the inflated view sits inside the dialog's sheet container, and the
        // behavior is taken from that container.
        val behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.TripReportBottomSheetDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFuelCostUnits()
        setupInputFilters()
        setupCloseAndUpdateButtons()
        observeSaveResults()
        observeLoader()
        setupBusinessSwitch()
        setupFavoriteSwitch()
        observeCurrencies()
        // Called last, after every listener and observer is in place, with the reportId and
        // settings read back from the arguments.
        viewModel.initSettings(reportId, settings)
    }

    /**
     * Etiqueta del coste de combustible según el sistema de unidades, descripciones de las
     * secciones y selector de moneda.
     */
    private fun setupFuelCostUnits() {
        // The label follows the unit system reported by UnitConverter, METRIC or otherwise.
        binding.tripReportSettingsFuelCostTv.text = if (UnitConverter.getSystem() == UnitSystem.System.METRIC) {
            lookupString(DSADF.dsadg("", ""))
        } else {
            lookupString(DSADF.dsadg("", ""))
        }
        binding.tripReportSettingsFuelCostLayout.setFormattedDescription(resources.getTextArray(R.array.V_TR_008))
        binding.tripReportSettingsCurrencyLayout.setFormattedDescription(resources.getTextArray(R.array.V_TR_049))
        binding.tripReportSettingsCurrencyLayout.setOnClickListener {
            val autoComplete = binding.tripReportSettingsCurrencyAutocomplete
            if (autoComplete.isPopupShowing.not()) autoComplete.showDropDown()
        }

        // TYPE_NULL keeps the keyboard from opening, so the field only acts as a picker; the
        // layout click above opens the dropdown only when it is not already open.
        binding.tripReportSettingsCurrencyAutocomplete.inputType = InputType.TYPE_NULL
        binding.tripReportSettingsCurrencyAutocomplete.applyAutoCompleteStyle(DSADF.dsadg("", ""))
        binding.tripReportSettingsCurrencyAutocomplete.setOnItemClickListener { _, _, i, _ ->
            val list = viewModel.currencies().value
            // The clicked position is looked up in the view model's current list; if that list is
            // null, nothing is selected and nothing is tracked.
            val selected = list?.get(i)
            if (selected != null) {
                viewModel.selectCurrency(selected)
                AnalyticsTracker2.trackAction(
                    activity as? HomeActivity, this, if (reportId == null) DSADF.dsadg("", "") else DSADF.dsadg("", ""), mutableMapOf()
                )
            }
        }
    }

    private fun setupInputFilters() {
        val filters = createNumericFilters()
        binding.tripReportSettingsFuelCostEt.filters = filters
        binding.tripReportSettingsEnergyCostEt.filters = filters

        // Losing focus sends a tracking action. The switch handlers clear focus from this field,
        // so toggling a switch while editing it also sends the action.
        binding.tripReportSettingsFuelCostEt.setOnFocusChangeListener { _, focused ->
            if (!focused) {
                AnalyticsTracker2.trackAction(activity as? HomeActivity, this, DSADF.dsadg("", ""), mutableMapOf())
            }
        }

        // Every emitted value rewrites the text. Fuel goes through fromDisplayFuelCost under
        // METRIC, while energy goes through the identity keepValue.
        viewModel.fuelCost().observe(viewLifecycleOwner) { valueDouble ->
            setCostText(valueDouble, binding.tripReportSettingsFuelCostEt, ::fromDisplayFuelCost)
        }
        viewModel.energyCost().observe(viewLifecycleOwner) { valueDouble ->
            setCostText(valueDouble, binding.tripReportSettingsEnergyCostEt, ::keepValue)
        }
    }

    private fun setupCloseAndUpdateButtons() {
        binding.tripReportSettingsCloseBtn.setOnClickListener { dismiss() }
        binding.tripReportSettingsUpdateBtn.setOnClickListener { onUpdateClicked() }
    }

    /**
     * Both costs are stored before updateSettings runs, so the save works from the values typed in
     * the fields.
     */
    private fun onUpdateClicked() {
        val fuelCost = binding.tripReportSettingsFuelCostEt.text?.toString()?.normalizeDecimal()?.toDoubleOrNull()
        convertAndInvoke(fuelCost, ::toStoredFuelCost, ::saveFuelCost)

        val energyCost = binding.tripReportSettingsEnergyCostEt.text?.toString()?.normalizeDecimal()?.toDoubleOrNull()
        convertAndInvoke(energyCost, ::keepEnergyValue, ::saveEnergyCost)

        if (reportId == null) {
            (activity as? HomeActivity)?.trackClick(
                TrackedClickType.GENERIC_CLICK,
                DSADF.dsadg("", ""),
                linkType = LinkType.CTA
            )
        } else {
            (activity as? HomeActivity)?.trackClick(
                TrackedClickType.GENERIC_CLICK,
                DSADF.dsadg("", ""),
                linkType = LinkType.CTA
            )
        }
        // Runs for both reportId cases, after the tracking click.
        viewModel.updateSettings()
    }

    /**
     * The conversion runs only for a non-null value under METRIC. Example: 3.5 with METRIC becomes
     * converter(3.5); with another system 3.5 is saved as it is; null always reaches save as null.
     */
    private fun convertAndInvoke(value: Double?, converter: (Double) -> Double, save: (Double?) -> Unit) {
        val result = if (value != null && UnitConverter.getSystem() == UnitSystem.System.METRIC) {
            converter(value)
        } else {
            value
        }
        save(result)
    }

    /**
     * Stored as Double.toString, for example 3.5 becomes "3.5" whatever the locale.
     */
    private fun saveFuelCost(value: Double?) {
        viewModel.storeFuelCost(value?.toString())
    }

    private fun saveEnergyCost(value: Double?) {
        viewModel.storeEnergyCost(value?.toString())
    }

    private fun observeSaveResults() {
        // Forwards each update result to the activity-scoped view model so other screens of the
        // activity can react.
        viewModel.settingsUpdateResult().observeData(viewLifecycleOwner) { result ->
            tripReportViewModel.publishSettings(result)
        }
        // Each banner type picks its own title and subtitle keys and sends a page tracking action.
        // The subtitle key also depends on whether reportId is null.
        viewModel.bannerType().observeData(viewLifecycleOwner) { bannerType ->
            val (h1, h2) = when (bannerType) {
                BannerType.SUCCESS -> {
                    val first = lookupString(DSADF.dsadg("", ""))
                    val second = if (reportId == null) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))
                    AnalyticsTracker2.trackAction(
                        activity as? HomeActivity, this, params = mutableMapOf(),
                        pageName = DSADF.dsadg("", ""),
                        action = DSADF.dsadg("", "")
                    )
                    // For SUCCESS, the texts are handed to the shared view model instead of being
                    // shown in a dialog here.
                    tripReportViewModel.publishStringPair(first, second)
                    Pair(first, second)
                }
                BannerType.ALERT -> {
                    val first = lookupString(DSADF.dsadg("", ""))
                    val second = if (reportId == null) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))
                    AnalyticsTracker2.trackAction(
                        activity as? HomeActivity, this, params = mutableMapOf(),
                        pageName = DSADF.dsadg("", ""),
                        action = DSADF.dsadg("", "")
                    )
                    Pair(first, second)
                }
                else -> {
                    val first = lookupString(DSADF.dsadg("", ""))
                    val second = if (reportId == null) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))
                    AnalyticsTracker2.trackAction(
                        activity as? HomeActivity, this, params = mutableMapOf(),
                        pageName = DSADF.dsadg("", ""),
                        action = DSADF.dsadg("", "")
                    )
                    Pair(first, second)
                }
            }
            // Sent for every banner type, on top of the per-type action above.
            val tracking = if (reportId == null) DSADF.dsadg("", "") else DSADF.dsadg("", "")
            AnalyticsTracker2.trackAction(activity as? HomeActivity, this, tracking, mutableMapOf())
            // Only ALERT and the other non-success types open a banner dialog, through the
            // activity's fragment manager; if the activity is not a HomeActivity, a null manager
            // is passed.
            if (bannerType != BannerType.SUCCESS) {
                DialogHelper.showBannerDialog(
                    (activity as? HomeActivity)?.supportFragmentManager,
                    type = bannerType,
                    title = h1,
                    subtitle = h2
                )
            }
        }
    }

    /**
     * While loading, the loader shows and the form layout is gone; when loading ends, the two swap
     * back.
     */
    private fun observeLoader() {
        viewModel.loading().observe(viewLifecycleOwner) { isLoading ->
            binding.tripReportSettingsLoader.setVisible(isLoading)
            binding.tripReportSettingsLayout.setGoneIf(isLoading)
        }
    }

    /**
     * Used on the save path under METRIC.
     */
    private fun toStoredFuelCost(value: Double): Double {
        return UnitConverter.gallonsToLiters(value)
    }

    /**
     * Used on the display path under METRIC, the opposite direction from toStoredFuelCost.
     */
    private fun fromDisplayFuelCost(value: Double): Double {
        return UnitConverter.litersToGallons(value)
    }

    /**
     * Identity converter, so the energy field can share setCostText with the fuel field.
     */
    private fun keepValue(value: Double): Double {
        return value
    }

    /**
     * Identity converter for the energy save path, passed to convertAndInvoke.
     */
    private fun keepEnergyValue(value: Double): Double {
        return value
    }

    /**
     * Cleans the value, converts it under METRIC, formats it for the default locale and writes it
     * into the field.
     */
    private fun setCostText(
        doubleValue: Double,
        editText: AppCompatEditText,
        convert: (Double) -> Double
    ) {
        // Infinity and NaN are replaced by 0.0, so the field always receives a formatted number;
        // for example NaN shows as the formatted form of 0.0.
        val safeValue = if (doubleValue.isInfinite() || doubleValue.isNaN()) 0.0 else doubleValue
        val value = if (UnitConverter.getSystem() == UnitSystem.System.METRIC) {
            convert(safeValue)
        } else {
            safeValue
        }
        val formatted = AppUtils.formatNumber(value, Locale.getDefault())
        editText.setText(formatted, TextView.BufferType.EDITABLE)
        // Puts the cursor after the new text so further typing appends to it.
        editText.setSelection(editText.length())
    }

    /**
     * A tap anywhere on the business row toggles the switch.
     */
    private fun setupBusinessSwitch() {
        binding.tripReportSettingsBusinessLayout.setOnClickListener {
            // isPressed is set around the change because the checked listener forwards a change
            // only when the switch reports pressed. The observer below sets isChecked without
            // pressing, so its updates are not sent back to the view model or the activity.
            binding.tripReportSettingsBusinessSwitch.isPressed = true
            val value = !binding.tripReportSettingsBusinessSwitch.isChecked
            binding.tripReportSettingsBusinessSwitch.setCheckedIfChanged(value)
            binding.tripReportSettingsBusinessSwitch.isPressed = false
        }
        // Keeps the switch and its description in step with the view model, including the first
        // value after initSettings.
        viewModel.businessEnabled().observe(viewLifecycleOwner) { isChecked ->
            binding.tripReportSettingsBusinessSwitch.isChecked = isChecked
            updateBusinessLayoutText(isChecked)
        }
        // Writes the new state back to the view model and informs the activity; the second
        // argument is true when there is no reportId.
        binding.tripReportSettingsBusinessSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                viewModel.businessEnabled().value = isChecked
                binding.tripReportSettingsFuelCostEt.clearFocus()
                (activity as? HomeActivity)?.sendToggleRequestWithFlag(isChecked, reportId == null)
            }
        }
    }

    /**
     * Four description arrays: with no reportId, V_TR_033 or V_TR_034; otherwise V_TR_006 or
     * V_TR_007, the first of each pair when checked.
     */
    private fun updateBusinessLayoutText(isChecked: Boolean) {
        val resId = if (reportId == null) {
            if (isChecked) R.array.V_TR_033 else R.array.V_TR_034
        } else {
            if (isChecked) R.array.V_TR_006 else R.array.V_TR_007
        }
        binding.tripReportSettingsBusinessLayout.setFormattedDescription(resources.getTextArray(resId))
    }

    /**
     * Same pattern as the business row: the row click presses the switch so the listener accepts
     * the change, and observer updates are ignored by the listener.
     */
    private fun setupFavoriteSwitch() {
        binding.tripReportSettingsFavoriteLayout.setOnClickListener {
            binding.tripReportSettingsFavoriteSwitch.isPressed = true
            val value = !binding.tripReportSettingsFavoriteSwitch.isChecked
            binding.tripReportSettingsFavoriteSwitch.setCheckedIfChanged(value)
            binding.tripReportSettingsFavoriteSwitch.isPressed = false
        }
        viewModel.favoriteEnabled().observe(viewLifecycleOwner) { isChecked ->
            binding.tripReportSettingsFavoriteSwitch.isChecked = isChecked
            updateFavoriteLayoutText(isChecked)
        }
        binding.tripReportSettingsFavoriteSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                viewModel.favoriteEnabled().value = isChecked
                binding.tripReportSettingsFuelCostEt.clearFocus()
                (activity as? HomeActivity)?.sendUpdateRequest(isChecked)
            }
        }
    }

    /**
     * Checked shows V_TR_016, unchecked V_TR_017, whatever the reportId.
     */
    private fun updateFavoriteLayoutText(isChecked: Boolean) {
        val resId = if (isChecked) R.array.V_TR_016 else R.array.V_TR_017
        binding.tripReportSettingsFavoriteLayout.setFormattedDescription(resources.getTextArray(resId))
    }

    /**
     * Two observers: one builds the dropdown from the currency list, the other reflects the
     * selected currency in the symbols and the picker text.
     */
    private fun observeCurrencies() {
        // Observer para la lista de monedas
        viewModel.currencies().observe(viewLifecycleOwner) { currencies ->
            val options = currencies?.mapNotNull { it.stringSelector }
            // Entries without a stringSelector are dropped first. Example: two labelled currencies
            // and no reportId show the picker unless isBusinessPilot is true; a single currency, a
            // null list or a non-null reportId hides it.
            if (options != null && options.size > 1 && reportId == null) {
                binding.tripReportSettingsCurrencyLayout.setVisible(!isBusinessPilot)
                // The existing adapter gets the new items; only when none exists yet is one
                // created and attached.
                currencyAdapter?.replaceItems(ArrayList(options)) ?: run {
                    currencyAdapter = DropdownAdapter(requireContext(), options)
                    binding.tripReportSettingsCurrencyAutocomplete.setAdapter(currencyAdapter)
                }
            } else {
                binding.tripReportSettingsCurrencyLayout.makeGone()
            }
        }

        // Observer para la moneda seleccionada
        viewModel.selectedCurrency().observe(viewLifecycleOwner) { selectedCurrency ->
            selectedCurrency?.symbol?.let {
                binding.tripReportSettingsFuelCostIc.text = it
                binding.tripReportSettingsEnergyCostIc.text = it
            }
            // The cost symbols update even when the picker is hidden, but the cost title and the
            // dropdown text are only set while the picker is visible.
            if (binding.tripReportSettingsCurrencyLayout.isVisible.not()) return@observe
            binding.tripReportSettingsCostTitleTv.visibility = View.VISIBLE
            // indexOf relies on the currency objects' equals. A null list or an index of -1 leaves
            // the dropdown text unchanged.
            val index = viewModel.currencies().value?.indexOf(selectedCurrency)
            if (index != -1 && index != null) {
                binding.tripReportSettingsCurrencyAutocomplete.setAutoCompleteTextIfChanged(
                    viewModel.currencies().value?.get(index)?.stringSelector,
                    filter = false
                )
            }
        }
    }
}
