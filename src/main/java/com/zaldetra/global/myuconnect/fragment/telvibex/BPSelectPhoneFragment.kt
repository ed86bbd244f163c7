/*
 * Lets the user pick a phone in three cascading steps (brand, then model, then OS build) from the
 * catalog in the navigation arguments. Each step has a dropdown that opens its own NumberPicker
 * panel. Choices are kept in three nullable fields. Choosing a new brand clears the model and OS,
 * and choosing a new model clears the OS. Whenever all three are set, they are packed into a
 * BPPhone and posted to selectedPhoneData, whose observer enables Next only when the OS system id
 * is present. Next stores the phone in the activity-scoped view model and moves on. The help link
 * loads software details and opens the OS instructions when they arrive.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.alerts.ui.showAlertBanner
import app.alerts.ui.showErrorBanner
import app.util.observeData
import app.ui.base.BaseLoginFragment
import app.telvibex.navigation.OSInstructionsDirections
import app.util2.appendLinkSpan
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.pritarex.viewmodel.BluetoothPairingViewModel
import app.pritarex.viewmodel.TelviBexViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.telvibex.BPBrand
import com.zaldetra.global.myuconnect.model.telvibex.BPDevice
import com.zaldetra.global.myuconnect.model.telvibex.BPDeviceTestInstance
import com.zaldetra.global.myuconnect.model.telvibex.BPPhone
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.StepBar

class BPSelectPhoneFragment : BaseLoginFragment() {

    /**
     * Fragment-scoped, so its loading, error, timeout and software-details streams belong to this
     * screen only.
     */
    val viewModel: BluetoothPairingViewModel by viewModels()
    /**
     * Activity-scoped, so the chosen phone outlives this fragment and is read back when the screen
     * is reopened.
     */
    val telviBexViewModel: TelviBexViewModel by activityViewModels()

    /**
     * devicesResponse supplies the brand catalog, and editPhone decides how the close button pops
     * the back stack.
     */
    val args: BPSelectPhoneFragmentArgs by navArgs()

    private lateinit var navController: NavController
    /**
     * Holds the assembled phone, or null while the selection is incomplete after a brand or model
     * change. Its observer drives the Next button.
     */
    private val selectedPhoneData = MutableLiveData<BPPhone>()

    /**
     * These views are looked up in onViewCreated and stay null before that. Every caller uses safe
     * calls, so a missing view id just makes the call do nothing.
     */
    private var brandDropDownView: View? = null
    private var modelDropDownView: View? = null
    private var osDropDownView: View? = null

    private var brandPickerView: View? = null
    private var modelPickerView: View? = null
    private var osPickerView: View? = null

    /**
     * Each hint also acts as the "nothing selected" value: updateDropDownValue treats a value
     * equal to the hint as no selection.
     */
    private val brandHint = lookupString("DGB_34")
    private val modelHint = lookupString("DGB_35")
    private val osHint = lookupString("DGB_36")

    /**
     * selectedDevice is always looked up inside selectedBrand's devices, and selectedOS inside
     * selectedDevice's test instances. Each is cleared when its parent changes, so the chain stays
     * consistent.
     */
    private var selectedBrand: BPBrand? = null
    private var selectedDevice: BPDevice? = null
    private var selectedOS: BPDeviceTestInstance? = null

    /**
     * These label arrays are rebuilt each time a picker opens, and the matching formatter reads
     * them by index.
     */
    private var pickerBrandsArray: Array<String?> = arrayOf()
    private var pickerModelsArray: Array<String?> = arrayOf()
    private var pickerOSArray: Array<String?> = arrayOf()

    // Maps a picker index to its label, or an empty string when the index is out of range
    private val brandFormatter: (Int) -> String? = {
        if (pickerBrandsArray.isNotEmpty() && it < pickerBrandsArray.size)
            pickerBrandsArray[it] else ""
    }

    private val modelFormatter: (Int) -> String? = {
        if (pickerModelsArray.isNotEmpty() && it < pickerModelsArray.size)
            pickerModelsArray[it] else ""
    }

    private val osFormatter: (Int) -> String? = {
        if (pickerOSArray.isNotEmpty() && it < pickerOSArray.size)
            pickerOSArray[it] else ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_bluetooth_pairing_select_phone,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must be set before setupNavigation and setupGetOSInstructions register listeners
        // that navigate. Touching the lateinit earlier would throw.
        navController = findNavController()
        brandDropDownView = view.findViewById(R.id.bp_phone_brand_dropdown)
        modelDropDownView = view.findViewById(R.id.bp_phone_model_dropdown)
        osDropDownView = view.findViewById(R.id.bp_phone_os_dropdown)
        brandPickerView = view.findViewById(R.id.brand_picker_layout)
        modelPickerView = view.findViewById(R.id.model_picker_layout)
        osPickerView = view.findViewById(R.id.os_picker_layout)

        // Restores an earlier selection by matching names step by step. If the stored brand is no
        // longer in the catalog, all three lookups resolve to null, while selectedPhoneData still
        // keeps the stored phone. This has to run before the dropdown setup calls, which read
        // these fields for their labels and enabled state.
        telviBexViewModel.bluetoothPhone.value?.let {
            selectedPhoneData.value = it
            selectedBrand = it.brand?.let { brand -> args.devicesResponse.brands?.find { it.brand == brand } }
            selectedDevice = it.deviceName?.let { deviceName -> selectedBrand?.devices?.find { it.deviceName == deviceName } }
            selectedOS = it.testInstanceSoftware?.let { testInstanceSw -> selectedDevice?.deviceTestInstances?.find { it.testInstanceSoftware == testInstanceSw } }
        }

        // Order matters here. setupNavigation disables the find-OS link, and setupModelDropDown
        // then turns it back on if a brand was restored. The selectedPhoneData observer registered
        // in setupNavigation also receives the restored value once started, so Next becomes
        // enabled for a complete restored phone.
        setupNavigation()
        setupStepBar()
        setupGetOSInstructions()

        setupBrandDropDown()
        setupModelDropDown()
        setupOSDropDown()

        setupProgressView()
        setupErrorEvent()
        setupTimeoutEvent()
    }

    fun setupStepBar() {
        view?.findViewById<StepBar>(R.id.stepbar_bp_phone)?.selectedIndex = 1
    }

    /**
     * Opening any picker makes all three dropdowns unclickable, so only one panel can be open at a
     * time. The picker's Done button makes them clickable again.
     */
    fun setupBrandDropDown() {
        brandDropDownView?.findViewById<LocalizedTextView>(R.id.dropdown_hint)?.text = brandHint
        brandDropDownView?.findViewById<View>(R.id.dropdown_menu)?.setOnClickListener {
            setupBrandPicker()
            brandPickerView?.let {
                show(it)
            }
            enableDropDown(brandDropDownView, false)
            enableDropDown(modelDropDownView, false)
            enableDropDown(osDropDownView, false)
        }
        // With no brand selected, the value equals the hint, so the small hint label is hidden and
        // the hint text is shown in the value slot.
        updateDropDownValue(brandDropDownView, brandHint, selectedBrand?.brand ?: brandHint)
        enableDropDown(brandDropDownView, true)
    }

    /**
     * The model dropdown and the find-OS link are enabled only once a brand is chosen.
     */
    fun setupModelDropDown() {
        modelDropDownView?.findViewById<LocalizedTextView>(R.id.dropdown_hint)?.text = modelHint
        modelDropDownView?.findViewById<View>(R.id.dropdown_menu)?.setOnClickListener {
            setupModelPicker()
            modelPickerView?.let {
                show(it)
            }
            enableDropDown(brandDropDownView, false)
            enableDropDown(modelDropDownView, false)
            enableDropDown(osDropDownView, false)
        }
        updateDropDownValue(modelDropDownView, modelHint, selectedDevice?.deviceName ?: modelHint)
        val brandSelected = selectedBrand != null
        enableDropDown(modelDropDownView, brandSelected)
        enableFindOSButton(brandSelected)
    }

    /**
     * Rebuilds the brand picker every time it opens. For example, with brands [A, B, C] and B
     * selected, the picker starts at 1. If the selected brand is no longer listed, indexOf gives
     * -1 and the range check below falls back to 0.
     */
    fun setupBrandPicker() {
        val brandsList = args.devicesResponse.brands
        brandsList?.let {
            val brandNames = it.map { it.brand }
            val currentSelection = selectedBrand?.brand
            pickerBrandsArray = brandNames.toTypedArray()
            val selection = if (selectedBrand == null) 0 else pickerBrandsArray.indexOf(currentSelection)
            brandPickerView?.findViewById<NumberPicker>(R.id.picker)?.apply {
                minValue = 0
                maxValue = pickerBrandsArray.size - 1
                displayedValues = pickerBrandsArray
                setFormatter(brandFormatter)
                value = if (selection in 0..maxValue) selection else 0
                // Scrolling previews the label in the dropdown right away. Nothing is committed
                // until Done is tapped.
                setOnValueChangedListener { _, _, value ->
                    updateDropDownValue(brandDropDownView, brandHint, brandFormatter(value))
                }
                updateDropDownValue(brandDropDownView, brandHint, brandFormatter(value))
                // Inside apply, value is the picker's current index. Registering again on each
                // open replaces the previous listener.
                brandPickerView?.findViewById<View>(R.id.item_picker_done_button)?.setOnClickListener {
                    val newValue = brandFormatter(value)
                    // Compares by name, so confirming the same brand keeps the model and OS. A
                    // different brand clears both and resets their dropdowns to the hints. With
                    // duplicate brand names, find picks the first match.
                    if (newValue != selectedBrand?.brand) {
                        selectedBrand = args.devicesResponse.brands?.find { it.brand == brandFormatter(value) }
                        selectedPhoneData.value = null
                        selectedDevice = null
                        selectedOS = null
                        updateDropDownValue(modelDropDownView, modelHint)
                        updateDropDownValue(osDropDownView, osHint)
                        enableFindOSButton(false)
                    }

                    // After a brand change this check fails, because the device was just cleared.
                    // The phone is rebuilt only when the brand was kept.
                    if (selectedBrand != null && selectedDevice != null && selectedOS != null) {
                        selectedPhoneData.value = BPPhone(
                            selectedBrand?.brand,
                            selectedDevice?.deviceId,
                            selectedDevice?.deviceName,
                            selectedOS?.testInstanceId,
                            selectedOS?.testInstanceSystemId,
                            selectedOS?.testInstanceSoftware
                        )
                    }
                    // After a brand choice, the model dropdown becomes clickable but the OS
                    // dropdown stays locked until a model is confirmed.
                    enableDropDown(brandDropDownView, true)
                    enableDropDown(modelDropDownView, true)
                    enableDropDown(osDropDownView, false)
                    // Clearing the labels means the next open, which sets maxValue before
                    // assigning new labels, never pairs a new range with the old array of a
                    // different length.
                    displayedValues = null
                    brandPickerView?.apply {
                        makeGone(this)
                    }
                }
            }
        }
    }

    /**
     * Reads models from the selected brand only, so nothing is configured when no brand is chosen.
     */
    fun setupModelPicker() {
        val modelsList = this.selectedBrand?.devices
        modelsList?.let {
            val modelNames = it.map { it.deviceName }
            val currentSelection = selectedDevice?.deviceName
            pickerModelsArray = modelNames.toTypedArray()
            val selection = if (selectedDevice == null) 0 else pickerModelsArray.indexOf(currentSelection)
            modelPickerView?.findViewById<NumberPicker>(R.id.picker)?.apply {
                minValue = 0
                maxValue = pickerModelsArray.size - 1
                displayedValues = pickerModelsArray
                setFormatter(modelFormatter)
                value = if (selection in 0..maxValue) selection else 0
                setOnValueChangedListener { _, _, value ->
                    updateDropDownValue(modelDropDownView, modelHint, modelFormatter(value))
                }
                updateDropDownValue(modelDropDownView, modelHint, modelFormatter(value))
                modelPickerView?.findViewById<View>(R.id.item_picker_done_button)?.setOnClickListener {
                    val newValue = modelFormatter(value)
                    // A new model clears only the OS, because the brand is unaffected, and enables
                    // the find-OS link for the new device.
                    if (newValue != selectedDevice?.deviceName) {
                        selectedDevice = this@BPSelectPhoneFragment.selectedBrand?.devices?.find { it.deviceName == modelFormatter(value) }
                        selectedPhoneData.value = null
                        selectedOS = null
                        updateDropDownValue(osDropDownView, osHint)
                        enableFindOSButton(true)
                    }

                    if (selectedBrand != null && selectedDevice != null && selectedOS != null) {
                        selectedPhoneData.value =
                            BPPhone(
                                selectedBrand?.brand,
                                selectedDevice?.deviceId,
                                selectedDevice?.deviceName,
                                selectedOS?.testInstanceId,
                                selectedOS?.testInstanceSystemId,
                                selectedOS?.testInstanceSoftware
                            )
                    }
                    enableDropDown(brandDropDownView, true)
                    enableDropDown(modelDropDownView, true)
                    // After a model choice, all three dropdowns are clickable again, whether or
                    // not the model changed.
                    enableDropDown(osDropDownView, true)
                    displayedValues = null
                    modelPickerView?.apply {
                        makeGone(this)
                    }
                }
            }
        }

    }

    /**
     * The OS dropdown is enabled only once a device is selected, because the OS list comes from
     * that device.
     */
    fun setupOSDropDown() {
        osDropDownView?.findViewById<LocalizedTextView>(R.id.dropdown_hint)?.text = osHint
        osDropDownView?.findViewById<View>(R.id.dropdown_menu)?.setOnClickListener {
            setupOSPicker()
            osPickerView?.let {
                show(it)
            }
            enableDropDown(brandDropDownView, false)
            enableDropDown(modelDropDownView, false)
            enableDropDown(osDropDownView, false)
        }
        updateDropDownValue(osDropDownView, osHint, selectedOS?.testInstanceSoftware ?: osHint)
        enableDropDown(osDropDownView, selectedDevice != null)
    }

    fun setupOSPicker() {
        val osList = this.selectedDevice?.deviceTestInstances
        osList?.let {
            val osListSoftware = it.map { it.testInstanceSoftware }
            pickerOSArray = osListSoftware.toTypedArray()
            // Uses the selected OS's software label to find the start index. An unlisted label
            // gives -1, and the range check resets that to 0.
            val selection = selectedOS?.let { pickerOSArray.indexOf(it.testInstanceSoftware) } ?: 0
            osPickerView?.findViewById<NumberPicker>(R.id.picker)?.apply {
                minValue = 0
                maxValue = pickerOSArray.size - 1
                displayedValues = pickerOSArray
                setFormatter(osFormatter)
                value = if (selection in 0..maxValue) selection else 0
                setOnValueChangedListener { _, _, value ->
                    updateDropDownValue(osDropDownView, osHint, osFormatter(value))
                }
                updateDropDownValue(osDropDownView, osHint, osFormatter(value))
                osPickerView?.findViewById<View>(R.id.item_picker_done_button)?.setOnClickListener {
                    val newValue = osFormatter(value)
                    // Changing the OS clears nothing, since it is the last step. The check below
                    // then publishes the full phone.
                    if (newValue != selectedOS?.testInstanceSoftware) {
                        selectedOS = selectedDevice?.deviceTestInstances?.find { it.testInstanceSoftware == osFormatter(value) }
                    }
                    if (selectedBrand != null && selectedDevice != null && selectedOS != null) {
                        selectedPhoneData.value = BPPhone(
                            selectedBrand?.brand,
                            selectedDevice?.deviceId,
                            selectedDevice?.deviceName,
                            selectedOS?.testInstanceId,
                            selectedOS?.testInstanceSystemId,
                            selectedOS?.testInstanceSoftware
                        )
                    }
                    enableDropDown(brandDropDownView, true)
                    enableDropDown(modelDropDownView, true)
                    enableDropDown(osDropDownView, true)
                    displayedValues = null
                    osPickerView?.apply {
                        makeGone(this)
                    }
                }
            }
        }
    }

    /**
     * Passing only the hint resets the dropdown to "nothing selected", because newValue defaults
     * to newHint. Any other value, even an empty formatter result, counts as a real choice and
     * shows the small hint label above it.
     */
    fun updateDropDownValue(
        dropDownView: View?,
        newHint: String?,
        newValue: String? = newHint,
    ) {
        dropDownView?.apply {
            if (newValue != newHint) {
                show(findViewById<View>(R.id.dropdown_hint))
                findViewById<LocalizedTextView>(R.id.dropdown_item_name).text = newValue
            } else {
                hide(findViewById<View>(R.id.dropdown_hint))
                findViewById<LocalizedTextView>(R.id.dropdown_item_name).text = newHint
            }
        }
    }

    /**
     * Besides toggling clickability on the given view, this refreshes the descriptions of all
     * three dropdowns from the current selections, whichever view was passed in.
     */
    fun enableDropDown(dropDownView: View?, enable: Boolean) {
        dropDownView?.findViewById<View>(R.id.dropdown_menu)?.isClickable = enable

        if (this.selectedBrand != null) {
            brandDropDownView?.let {
                it.setFormattedDescription(
                    resources.getTextArray(R.array.V_DGB_008),
                    this.selectedBrand?.brand ?: "--"
                )
            }
        } else {
            brandDropDownView?.let {
                it.setFormattedDescription(resources.getTextArray(R.array.V_DGB_003a))
            }
        }

        osDropDownView?.let {
            it.setFormattedDescription(
                resources.getTextArray(R.array.V_DGB_005),
                selectedOS?.testInstanceSoftware.toString()
            )
        }

        modelDropDownView?.let {
            it.setFormattedDescription(
                resources.getTextArray(R.array.V_DGB_004),
                selectedDevice?.deviceName.toString()
            )
        }
    }

    fun setupGetOSInstructions() {
        // Handles the result of loadSoftwareDetails, triggered by the find-OS link. It stores
        // whatever is currently selected (model or OS may still be null) in the activity view
        // model, then navigates with the received details as the argument.
        viewModel.softwareDetailsLive.observeData(viewLifecycleOwner) {
            val selectedPhoneData = BPPhone(
                selectedBrand?.brand,
                selectedDevice?.deviceId,
                selectedDevice?.deviceName,
                selectedOS?.testInstanceId,
                selectedOS?.testInstanceSystemId,
                selectedOS?.testInstanceSoftware
            )

            telviBexViewModel.setBluetoothPhone(selectedPhoneData)
            OSInstructionsDirections.actionToBPOSInstructions(it).also {
                navController.navigate(it)
            }
        }
    }

    /**
     * Sets up the back arrow, the close button, the find-OS link and Next, and ties the Next
     * button's state to selectedPhoneData.
     */
    private fun setupNavigation() {
        view?.findViewById<View>(R.id.arrow_iv)?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        view?.findViewById<View>(R.id.toolbar_close)?.setOnClickListener {
            // Outside edit mode, close returns to bluetoothPairingFragment and keeps it on the
            // stack. In edit mode it pops one entry. In both cases the activity finishes if there
            // is nothing to pop.
            val isEdit = args.editPhone
            if (!isEdit) {
                if (!navController.popBackStack(R.id.bluetoothPairingFragment, false)) {
                    requireActivity().finish()
                }
            } else {
                if (!navController.popBackStack()) {
                    requireActivity().finish()
                }
            }
        }

        view?.findViewById<LocalizedTextView>(R.id.bp_need_help_os_button)?.apply {
            // The link starts disabled. setupModelDropDown runs later and enables it when a brand
            // is already selected.
            enableFindOSButton(false)
            setOnClickListener {
                (this@BPSelectPhoneFragment).let {
                    // Builds the phone even when model or OS is missing, so the deviceId passed on
                    // may be null. Posting it also re-evaluates the Next button.
                    selectedPhoneData.value = BPPhone(
                        selectedBrand?.brand,
                        selectedDevice?.deviceId,
                        selectedDevice?.deviceName,
                        selectedOS?.testInstanceId,
                        selectedOS?.testInstanceSystemId,
                        selectedOS?.testInstanceSoftware
                    )

                    viewModel.loadSoftwareDetails(selectedPhoneData.value?.deviceId)
                }
            }
        }

        view?.findViewById<View>(R.id.bp_select_phone_next_button)?.setOnClickListener {
            // Next is enabled only while this value has a non-null testInstanceSystemId.
            telviBexViewModel.setBluetoothPhone(selectedPhoneData.value)
            OSInstructionsDirections.actionToBPSelectionCompleted().also {
                navController.navigate(it)
            }
        }

        selectedPhoneData.observe(viewLifecycleOwner, {
            // A null phone (cleared by a brand or model change) disables Next, because the safe
            // call yields null.
            val shouldEnableNext = it?.testInstanceSystemId != null
            enableNextButton(shouldEnableNext)
        })
    }

    fun enableNextButton(shouldEnable: Boolean) {
        view?.findViewById<View>(R.id.bp_select_phone_next_button)?.apply {
            isEnabled = shouldEnable
            // Tints the existing background drawable with a theme-resolved colour: dark grey when
            // enabled, light grey when disabled.
            background.setTint(
                resources.getColor(
                    if (shouldEnable) R.color.deepGrey else R.color.light_grey,
                    hostActivity.theme
                )
            )
        }
    }

    fun enableFindOSButton(shouldEnable: Boolean) {
        view?.findViewById<LocalizedTextView>(R.id.bp_need_help_os_button)?.apply {
            isClickable = shouldEnable
            // Rebuilds the underlined link text with a style key that depends on the state,
            // alongside the clickability change.
            text = buildSpannedString {
                underline {
                    appendLinkSpan(
                        if (shouldEnable) "13_Reg_Left_Link" else "13_Reg_Center_Link04"
                    ) {
                        append(lookupString("DGB_37"))
                    }
                }
            }
        }
    }

    private fun setupErrorEvent() {
        // Any error emitted by the fragment's view model shows an error banner.
        viewModel.errorEvent.observeData(viewLifecycleOwner) {
            showErrorBanner()
        }
    }

    fun setupTimeoutEvent() {
        // A timeout event shows an alert banner instead of an error banner.
        viewModel.timeoutEvent.observeData(viewLifecycleOwner) {
            showAlertBanner()
        }
    }

    private fun setupProgressView() {
        // While loading is true the base class's primary action runs, and when it turns false the
        // secondary action runs.
        viewModel.loading.observe(viewLifecycleOwner, {
            if (it) onPrimaryAction() else onSecondaryAction()
        })
    }
}
