/*
 * Builds a form for adding or editing one notification contact for the vehicle `vin`, as either an
 * email address or a phone number, with a name and a message language. When the view is created,
 * `configureExistingContact` or `configureNewContact` picks the contact group and its limits, then
 * listeners, default values and prefilled values are set in that order. Every edit goes through
 * `validateForm`, which enables or disables the toolbar Save button. Save copies the chosen
 * language into `contactModel` and launches `SaveContactTask`. `selectedContactType`,
 * `contactFilter` and `contactConfig` are state shared by all these steps and decide which branch
 * each step takes.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.AdapterView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.notificationContactNameRX
import com.fca.myconnect.utils.phoneRX
import com.zaldetra.global.myuconnect.databinding.NotificationProfilesCreateFragmentBinding
import com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding
import com.zaldetra.global.myuconnect.model.NotificationContact
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.xtn.seapsdk.DSADF

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.apache.commons.lang3.LocaleUtils
import org.apache.commons.text.WordUtils

import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.util2.setLayoutFocusLostListener
import app.util2.setFormattedDescription
import app.util2.animateTransition
import app.dialog.setupLocaleSpinner
import app.dialog.setupStringSpinner
import app.network.request.ServiceSchedulerApi
import app.vehicle.viewmodel.CountryCodeViewModel
import app.vehicle.viewmodel.OrderTrackingViewModel

/**
 * `contactModel` decides the mode: when it is non-null the form edits that contact, and when it is
 * null the form adds a new one to `contactsResponse`.
 */
class NotificationProfileCreateFragment : BaseLoginFragment() {

    /**
     * Indexed by the number of existing contacts in the group to build the default name, so index
     * 0 labels the first contact of that group.
     */
    private val labelChars = DSADF.dsadg("", "")
    /**
     * Used with `enabledColor` for the Save button text, and for the language field when that
     * field is disabled.
     */
    val disabledColor = GraphicStyles.getColorByName(DSADF.dsadg("", ""))
    val enabledColor = GraphicStyles.getColorByName(DSADF.dsadg("", ""))
    private val contactViewModel by viewModels<CountryCodeViewModel>()
    private val activityViewModel by activityViewModels<OrderTrackingViewModel>()
    /**
     * Read by `isFormValid` and `getContactAddress`, which branch on it. It is written by the
     * radio listeners and by `applyContactRestrictions`.
     */
    internal var selectedContactType: String = DSADF.dsadg("", "")
    /**
     * While this is false, `validateForm` returns without touching the Save button.
     */
    private var validationEnabled: Boolean = true
    /**
     * Set by the configure methods and compared in `onViewCreated` to choose the "Primary Contact"
     * or "Secondary Contact" default name.
     */
    internal var contactFilter: String = DSADF.dsadg("", "")
    lateinit var binding: NotificationProfilesCreateFragmentBinding

    /**
     * Created on first use, which is the phone parse of a prefilled contact.
     */
    private val phoneNumberUtil by lazy {
        PhoneNumberUtil.createInstance(hostActivity)
    }
    private var vin: String = DSADF.dsadg("", "")
    var contactModel: NotificationContact.Get.Model? = null
    var contactsResponse: NotificationContact.Get.Response? = null
    /**
     * Holds the primary or secondary settings from `contactsResponse`, chosen by the configure
     * methods. The limit checks and the language rule read it.
     */
    var contactConfig: NotificationContact.Get.ContactConfig? = null

    companion object {
        /**
         * Sets the fields directly on a new instance. `contactConfig` stays null until
         * `onViewCreated` derives it.
         */
        fun create(
            vin: String,
            contactModel: NotificationContact.Get.Model? = null,
            contactsResponse: NotificationContact.Get.Response?,
        ): NotificationProfileCreateFragment {
            val fragment = NotificationProfileCreateFragment()
            fragment.vin = vin
            fragment.contactModel = contactModel
            fragment.contactsResponse = contactsResponse
            return fragment
        }
    }

    /**
     * A single watcher shared by the name, email and phone fields, so any edit runs the same
     * whole-form check.
     */
    private val textWatcher by lazy { TextChangeWatcher(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NotificationProfilesCreateFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on each resume, after `onViewCreated`, so the toolbar is rebuilt with Save disabled
     * until the next `validateForm` call.
     */
    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            // Must run first: it sets `contactFilter` and `contactConfig` and may fix
            // `selectedContactType`. Every step below reads these values.
            if (contactModel != null) {
                configureExistingContact()
            } else {
                configureNewContact()
            }

            // Radio email button selected
            radioEmail.setOnClickListener {
                profileInputLayoutSpinner.makeGone()
                profileCreationPhone.makeGone()
                profileCreationEmail.show()
                profileEmailText.show()
                // Chooses the email branch for `isFormValid` and `getContactAddress`. The phone
                // listener below does the same for its own fields.
                selectedContactType = DSADF.dsadg("", "")
                validateForm()
            }

            radioPhone.setOnClickListener {
                profileInputLayoutSpinner.show()
                profileCreationPhone.show()
                profileCreationEmail.makeGone()
                profileEmailText.makeGone()
                selectedContactType = DSADF.dsadg("", "")
                validateForm()
            }

            // Default name, labelled by the number of existing contacts of the same kind
            if (contactFilter == DSADF.dsadg("", "")) {
                // The count is the number of contacts already in the group. For example, with two
                // primary contacts the name gets `labelChars[2]`. If `contactsResponse` is null,
                // index 0 is used.
                profileNameText.setText("Primary Contact " + labelChars[contactsResponse?.contacts?.filter { it.isPrimary == true }?.size ?: 0])
            } else {
                profileNameText.setText("Secondary Contact " + labelChars[contactsResponse?.contacts?.filter { it.isPrimary != true }?.size ?: 0])
            }
            // Setting the default name before attaching the watcher keeps that `setText` from
            // running `validateForm`.
            profileNameText.addTextChangedListener(textWatcher)
            profileNameText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (v is LocalizedEditText) {
                    if (!hasFocus) {
                        v.removeSpaces()
                    }
                }
            }
            // Shows the name error only when the field loses focus, while the watcher updates Save
            // on each keystroke.
            profileCreationName.setLayoutFocusLostListener {
                validateName(binding.profileNameText.text.toString())
            }

            profileEmailText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (v is LocalizedEditText) {
                    if (!hasFocus) {
                        v.removeSpaces()
                    }
                }
            }
            profileEmailText.addTextChangedListener(textWatcher)
            profilePhoneText.addTextChangedListener(textWatcher)
            profileCreationEmail.setLayoutFocusLostListener {
                validateEmail(binding.profileEmailText.text.toString())
            }
            profileCreationPhone.setLayoutFocusLostListener {
                validatePhone(binding.profilePhoneText.text.toString())
            }

            // Called with no argument, this fills the country spinner. It must run before the
            // preselect call further down, which only searches the adapter it sets up.
            selectCountryCode()
            loadVehiclePreferences()
            // If contactModel
            // pre-populate fields
            contactModel?.let { contact ->
                profileNameText.setText(contact.name)
                // `performClick` runs the radio listener, which shows the matching fields and sets
                // `selectedContactType`. Then the stored address is filled in.
                if (contact.contactType == DSADF.dsadg("", "")) {
                    radioEmail.isChecked = true
                    radioEmail.performClick()
                    profileEmailText.setText(contact.contact)
                } else if (contact.contactType == DSADF.dsadg("", "")) {
                    radioPhone.isChecked = true
                    radioPhone.performClick()
                    // Splits a stored number into country code and national number. For example, a
                    // number with country code 1 shows only its national digits, and "1" then
                    // selects the spinner label that ends in "(+1)".
                    val phoneNumber = phoneNumberUtil.parse(contact.contact, DSADF.dsadg("", ""))
                    profilePhoneText.setText(phoneNumber.nationalNumber.toString())
                    selectCountryCode(phoneNumber.countryCode.toString())
                }
            // Called with an empty list, so only the stored language name is written to the field;
            // no spinner index can match.
            setLanguageOptions(arrayListOf())
            }
            // For a new contact, the contact type left by `applyContactRestrictions` decides which
            // radio is clicked. That keeps the single permitted method visible when the choice is
            // hidden.
            if (contactModel == null) {
                if (selectedContactType == DSADF.dsadg("", "")) {
                    radioEmail.performClick()
                } else {
                    radioPhone.performClick()
                }
            }
        }
    }

    /**
     * Picks the group from the edited contact's `type`. The list, named `phones`, gathers every
     * contact of that group, whatever its method; the two limit checks then split it by
     * `contactType`.
     */
    private fun configureExistingContact() {
        val phones = arrayListOf<NotificationContact.Get.Model>()
        // Show/hide UI depending on contact
        if (contactModel?.type == DSADF.dsadg("", "")) {
            // `filter` is used here only for its `add` side effect; its result is discarded.
            contactsResponse?.contacts?.filter { contact ->
                if (contact.type == DSADF.dsadg("", "")) {
                    phones.add(contact)
                    return@filter true
                }
                return@filter false
            }
            contactFilter = DSADF.dsadg("", "")
            contactConfig = contactsResponse?.config?.primaryContact
        } else {
            contactsResponse?.contacts?.filter { contact ->
                if (contact.type != DSADF.dsadg("", "")) {
                    phones.add(contact)
                    return@filter true
                }
                return@filter false
            }
            contactFilter = DSADF.dsadg("", "")
            contactConfig = contactsResponse?.config?.secondaryContact

        }

        // `true` marks an edit, so a limit that is already full still lets this contact keep its
        // own method.
        val canAddPhone = canAddSmsContact(phones, true)
        val canAddEmail = canAddEmailContact(phones, true)
        applyContactRestrictions(canAddPhone, canAddEmail, contactConfig)
    }

    /**
     * With no contact to edit, the group is primary when the primary config's `operationsAllowed`
     * contains the checked operation, and secondary otherwise.
     */
    private fun configureNewContact() {
        val phones = arrayListOf<NotificationContact.Get.Model>()
        // Show/hide UI depending on contact
        if (contactsResponse?.config?.primaryContact?.operationsAllowed?.contains(DSADF.dsadg("", "")) == true) {
            contactsResponse?.contacts?.filter { contact ->
                if (contact.type == DSADF.dsadg("", "")) {
                    phones.add(contact)
                    return@filter true
                }
                return@filter false
            }
            contactFilter = DSADF.dsadg("", "")
            contactConfig = contactsResponse?.config?.primaryContact
        } else {
            contactsResponse?.contacts?.filter { contact ->
                if (contact.type != DSADF.dsadg("", "")) {
                    phones.add(contact)
                    return@filter true
                }
                return@filter false
            }
            contactFilter = DSADF.dsadg("", "")
            contactConfig = contactsResponse?.config?.secondaryContact

        }

        // `false`: a new contact gets no exemption, so a full limit always blocks that method.
        val canAddPhone = canAddSmsContact(phones, false)
        val canAddEmail = canAddEmailContact(phones, false)
        applyContactRestrictions(canAddPhone, canAddEmail, contactConfig)
    }

    /**
     * A limited `activityViewModel` blocks SMS whatever the config says. Otherwise a null
     * `smsLimit` means no cap. For example, with `smsLimit` 2 and two SMS contacts in the group,
     * only an edited contact of the matching type passes.
     */
    private fun canAddSmsContact(phones: ArrayList<NotificationContact.Get.Model>, isExisting: Boolean): Boolean {
        val filtered = phones.filter { model -> model.contactType == DSADF.dsadg("", "") }
        return if (activityViewModel.isLimited) {
            false // Immediately return false if the activity is limited
        } else {
            if (contactConfig?.smsLimit != null && filtered.count() >= contactConfig?.smsLimit!!) {
                // If SMS limit reached, permit only if it's an existing contact of type Phone
                if (contactModel?.contactType == DSADF.dsadg("", "") && isExisting) {
                    return true // Special case for existing phone contact
                }
                return false // Return false for all other cases
            }
            true // Default to true if neither condition applies
        }
    }

    /**
     * Works like `canAddSmsContact` but ignores the limited flag. With `emailLimit` 1 and one
     * email contact, adding another is refused, while editing the existing one is allowed.
     */
    fun canAddEmailContact(emails: ArrayList<NotificationContact.Get.Model>, isExisting: Boolean): Boolean {
        val filtered = emails.filter { model -> model.contactType == DSADF.dsadg("", "") }
        if (contactConfig?.emailLimit != null && filtered.count() >= contactConfig?.emailLimit!!) {
            // If email limit reached, permit only if it's an existing contact of type Email
            if (contactModel?.contactType == DSADF.dsadg("", "") && isExisting) {
                return true
            }
            return false // Return false for all other cases
        }
        return true // Default to true if neither condition applies
    }

    /**
     * Hides the method choice when either method is blocked and fixes `selectedContactType` to the
     * other one. If both are blocked, the value used when `canAddPhone` is false is kept.
     */
    private fun applyContactRestrictions(
        canAddPhone: Boolean,
        canAddEmail: Boolean,
        contactConfig: NotificationContact.Get.ContactConfig?,
    ) {
        binding.apply {
            // hide SMS & Email option if reached
            if (!canAddPhone || !canAddEmail) {
                profileContactMethod.makeGone()
                radioGroup.makeGone()
                selectedContactType = if (canAddPhone) DSADF.dsadg("", "") else DSADF.dsadg("", "")
            }

            // hide language if not allowed
            if (contactConfig?.localeUpdateAllowed == false) {
                // Only an explicit false hides the field; a null config leaves the language
                // visible.
                spinnerLanguageLayout.makeGone()
            }

            // hide name if not allowed
            if (contactsResponse?.config?.nameCaptureAllowed == false) {
                profileCreationName.makeGone()
            }
        }
    }

    /**
     * The Save button starts disabled; `updateSaveButton` is the only other place that changes its
     * state and color.
     */
    @SuppressLint("")
    private fun setupToolbar() {
        getToolbarBinding()?.apply {
            // Show Title on toolbar
            toolbarTitle.apply {
                show()
                setFormattedDescription(resources.getTextArray(R.array.V_M_035))
                text = lookupString(DSADF.dsadg("", ""))

                setOnClickListener {
                    goBack()
                }
            }

            // Show Save button on toolbar
            // Disabled by default
            toolbarSave.apply {
                show()
                isEnabled = false
                setTextColor(disabledColor)
                if (contactModel != null) {
                    setFormattedDescription(getResources().getTextArray(R.array.V_M_046))
                    text = lookupString(DSADF.dsadg("", ""))
                    setOnClickListener {
                        // Both branches save the same way; they differ only in the label and the
                        // accessibility description.
                        onPrimaryAction()
                        saveContact(contactModel != null)

                    }
                } else {
                    setFormattedDescription(getResources().getTextArray(R.array.V_M_045))
                    text = lookupString(DSADF.dsadg("", ""))
                    setOnClickListener {
                        onPrimaryAction()
                        saveContact(contactModel != null)
                    }
                }
            }

            // Hide back arrow
            toolbarBackArrow.makeGone().animateTransition()
        }
    }

    /**
     * In edit mode, the spinner's selected item must be a `Locale`, because the cast fails
     * otherwise. Its language tag is rewritten with a character replacement before it is stored on
     * the contact. For a new contact, no locale is copied here.
     */
    private fun saveContact(
        isEdit: Boolean,
    ) {
        contactModel?.let { contact ->
            binding.spinnerLanguage.selectedItem.let { selectedLocaleItem ->
                selectedLocaleItem as Locale
                contact.locale = selectedLocaleItem.toLanguageTag().replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            }
        }
        // Launched on `GlobalScope`, so it is not tied to this fragment's lifecycle.
        GlobalScope.launch {
            SaveContactTask(this@NotificationProfileCreateFragment, isEdit)
        }
    }

    /**
     * Tolerates a missing toolbar binding, in which case nothing changes.
     */
    private fun updateSaveButton(isEnabled: Boolean) {
        getToolbarBinding()?.apply {
            toolbarSave.apply {
                this.isEnabled = isEnabled
                setTextColor(if (isEnabled) enabledColor else disabledColor)
            }
        }
    }

    /**
     * With `preselect`, this only selects an item in the existing spinner and returns. The loop
     * does not break, so when several labels end with the same code, the last one is selected. The
     * "(+" prefix keeps code 1 from matching "(+31)".
     */
    private fun selectCountryCode(preselect: String? = null) {
        binding.apply {

            preselect?.let {
                for ((index, country) in contactViewModel.countryCodes.withIndex()) {
                    if (spinnerCountryCode.adapter.getItem(index).toString()
                            .endsWith("(+$it)")
                    ) {
                        spinnerCountryCode.setSelection(index, true)
                    }
                }
                return
            }

            setupStringSpinner(spinnerCountryCode, contactViewModel.buildCountryLabels().toMutableList())

            // Focus country code spinner on touch
            countryCodeLocalizedEditText.setOnClickListener {
                spinnerCountryCode.performClick()
            }

            // Update code on selection
            spinnerCountryCode.onItemSelectedListener = CountryCodeSelectionListener(this@NotificationProfileCreateFragment, binding)
        }
    }

    /**
     * `radioBtnId` is compared with two contact type values; any other value checks only the name.
     */
    fun isFormValid(
        radioBtnId: String,
        userName: String,
        userPhone: String,
        userEmail: String,
    ): Boolean {

        // Parsed as (regex match and has text) or name capture off, so a form without a name field
        // always passes this check.
        val isNameValid = userName.matches(notificationContactNameRX) && userName.hasText() || contactsResponse?.config?.nameCaptureAllowed == false
        val isPhoneNumberValid = userPhone.isNotEmpty() && phoneRX.matches(userPhone)
        // The email pattern is a string resource, looked up and compiled on every call.
        val isEmailValid =
            userEmail.isNotEmpty() && Regex(lookupString(DSADF.dsadg("", ""))).matches(userEmail)

        return when (radioBtnId) {
            DSADF.dsadg("", "") -> (isNameValid && isEmailValid) // Email radio selected
            DSADF.dsadg("", "") -> (isNameValid && isPhoneNumberValid) // Phone radio selected
            else -> isNameValid // Neither radio selected
        }
    }

    /**
     * Error text is chosen by `hasMinimumLength` with 5; a matching number clears both the error
     * and its space.
     */
    private fun validatePhone(phoneNumber: String) {
        binding.profileCreationPhone.apply {
            if (!phoneRX.matches(phoneNumber)) {
                error = if (hasMinimumLength(editText, 5)) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    lookupString(DSADF.dsadg("", ""))
                }
                isErrorEnabled = true
            } else {
                error = null
                isErrorEnabled = false
            }
        }
    }

    private fun validateEmail(userEmail: String) {
        binding.profileCreationEmail.apply {
            if (!Regex(lookupString(DSADF.dsadg("", ""))).matches(userEmail)) {
                error = if (hasMinimumLength(editText, 2)) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    lookupString(DSADF.dsadg("", ""))
                }
                isErrorEnabled = true
            } else {
                error = null
                isErrorEnabled = false
            }
        }
    }

    /**
     * Unlike `isFormValid`, this does not call `hasText`, so the field error and the Save state
     * can differ for the same name.
     */
    private fun validateName(name: String) {
        val isNameValid = name.matches(notificationContactNameRX) || contactsResponse?.config?.nameCaptureAllowed == false

        binding.profileCreationName.apply {
            if (!isNameValid) {
                error = if (hasMinimumLength(editText, 2)) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    lookupString(DSADF.dsadg("", ""))
                }
                isErrorEnabled = true
            } else {
                error = null
                isErrorEnabled = false
            }
        }
    }

    /**
     * Runs on every edit, radio click and spinner pick, using the current field text and
     * `selectedContactType`.
     */
    fun validateForm() {
        if (validationEnabled)
            updateSaveButton(
                isFormValid(
                    selectedContactType,
                    binding.profileNameText.text.toString(),
                    binding.profilePhoneText.text.toString(),
                    binding.profileEmailText.text.toString()
                )
            )
    }

    /**
     * Returns the email text, the dial code followed by the phone digits, or a fallback value for
     * any other type.
     */
    fun getContactAddress(): String {
        return when (selectedContactType) {
            DSADF.dsadg("", "") -> binding.profileEmailText.text.toString()
            DSADF.dsadg("", "") -> {
                // e.g. "United States (+1)" or "United States (+43)"
                val countryCodeText = binding.countryCodeLocalizedEditText.text.toString()

                // Takes the first country in `countryCodes` whose name appears, ignoring case, in
                // the field text, such as "United States (+1)". A name contained in another
                // country's name can therefore match first.
                val regionCode = contactViewModel.countryCodes.filter { code ->
                    countryCodeText.contains(code.name.toString(), ignoreCase = true)
                }[0].dial_code
                regionCode + binding.profilePhoneText.text
            }
            else -> DSADF.dsadg("", "")
        }
    }

    // Region language
    private fun loadVehiclePreferences() {
        // Casts the inherited `serviceApi` and requests the vehicle's preferences with the session
        // token and `vin`.
        val serviceSchedulerAPI = serviceApi as ServiceSchedulerApi
        // The success callback finds the preference with the language key and maps each value
        // through a character replacement to a `Locale`. With no such preference, the list holds
        // only English.
        serviceSchedulerAPI.getVehiclePreferences(appSettings.sessionToken, vin, { vehiclePreferenceList ->
            val permittedValues = vehiclePreferenceList!!.find { it.key == DSADF.dsadg("", "") }?.values?.map { it ->
                Locale.forLanguageTag(it.replace(DSADF.dsadg("", ""), DSADF.dsadg("", "")))
            } ?: listOf(Locale.ENGLISH)

            setLanguageOptions(permittedValues)
        }) {
            // error
            setLanguageOptions(listOf(Locale.ENGLISH))
        }
    }

    /**
     * Rebuilds the language spinner and its listener each time it is called, whether prefilled, on
     * success or on error.
     */
    private fun setLanguageOptions(permittedValues: List<Locale>) {
        binding.apply {
            setupLocaleSpinner(spinnerLanguage, permittedValues.toMutableList())

                // For an edited contact, the stored locale is shown by its capitalized display
                // name even when the list does not contain it.
                if (contactModel?.locale != null) {
                    val locale = LocaleUtils.toLocale(contactModel?.locale?.replace(DSADF.dsadg("", ""), DSADF.dsadg("", "")))
                    val capitalizedDisplay = WordUtils.capitalize(locale.displayName)
                    binding.languageLocalizedEditText.setText(capitalizedDisplay)

                    // Get the locale index from the spinner
                    val index = permittedValues.indexOf(locale)
                    // `indexOf` uses `Locale` equality, so the stored tag must convert to the same
                    // locale as a list entry to be selected.
                    if (index != -1) {
                        binding.spinnerLanguage.setSelection(index, true)
                    }
                }


            spinnerLanguage.isEnabled = true
            languageLocalizedEditText.isEnabled = true
            // Both views were just enabled, so this check is false and the disabled color is not
            // applied on this path.
            if (!languageLocalizedEditText.isEnabled)
                languageLocalizedEditText.setTextColor(disabledColor)

            // Focus language spinner on touch
            languageLocalizedEditText.setOnClickListener {
                spinnerLanguage.performClick()
            }

            // Update language on selection
            spinnerLanguage.onItemSelectedListener =
                LanguageSelectionListener(permittedValues, this@NotificationProfileCreateFragment, this@NotificationProfileCreateFragment.binding)
        }
    }

    /**
     * Looks up the activity's toolbar view and returns the data binding attached to it, or null if
     * none is attached.
     */
    private fun getToolbarBinding(): ToolbarMainBinding? {
        val toolbarBind = DataBindingUtil.getBinding<ToolbarMainBinding>(hostActivity.findViewById(R.id.toolbar))
        return toolbarBind
    }
}

/** Checks the contact form again after each edit of its name, e-mail or phone field. */
class TextChangeWatcher(private val fragment: NotificationProfileCreateFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * Revalidates the whole form after any change, whichever field changed.
     */
    override fun afterTextChanged(s: Editable?) = fragment.validateForm()
}

/** Shows the picked country code ("Country (+code)") in its field and checks the form again. */
class CountryCodeSelectionListener(
    private val fragment: NotificationProfileCreateFragment,
    private val binding: NotificationProfilesCreateFragmentBinding
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Shows the full label, such as "United States (+1)", which `getContactAddress` searches
        // for a country name.
        binding.countryCodeLocalizedEditText.setText(parent?.getItemAtPosition(position)?.toString())
        fragment.validateForm()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}

/** Shows the picked language of the contact's messages by its display name. */
class LanguageSelectionListener(
    private val languages: List<Locale>,
    private val fragment: NotificationProfileCreateFragment,
    private val binding: NotificationProfilesCreateFragmentBinding
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position outside `languages` is ignored, leaving the field and the form state
        // unchanged.
        val locale = languages.getOrNull(position) ?: return
        binding.languageLocalizedEditText.setText(WordUtils.capitalize(locale.displayName))
        fragment.validateForm()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
