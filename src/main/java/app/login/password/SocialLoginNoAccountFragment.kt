/*
 * Shows a form for a social sign-in user who has no account yet, with first name, last name,
 * email, phone and a country code picked from a spinner. The user details map comes in through the
 * fragment arguments and is read back in onCreate. onActivityCreated then uses it to prefill and
 * lock any names or email it already holds, and only after that attaches the listeners. Each text
 * edit re-runs the check that enables submit only when all four text fields are non-empty.
 * Submitting builds a map in collectFormData and sends it with the social source through the
 * service API held by the base class, handing failures to the overlay host.
 */
package app.login.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import androidx.core.os.bundleOf
import app.dialog.DialogHelper
import app.network.request.ServiceSchedulerApi
import app.ui.base.BaseLoginFragment
import app.ui.base2.VehicleRefreshListener
import app.util.AppUtils
import app.util2.hasText
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.databinding.FragmentSocialLoginNoAccountBinding
import com.zaldetra.global.myuconnect.model.CountryCode
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

/**
 * Must be hosted in an OverlayActivity: onActivityCreated casts the host to it, and later
 * callbacks use that reference.
 */
class SocialLoginNoAccountFragment : BaseLoginFragment(), OverlayActivity.BackListener, VehicleRefreshListener {
    companion object {
        /**
         * Packs the whole map plus one String value taken from it into the arguments. bundleOf
         * only accepts the map if it is Serializable, and the `as String?` cast throws if that
         * entry holds a non-String value; a null map stores nulls for both.
         */
        fun newInstance(userDetails: Map<String, Any?>?): SocialLoginNoAccountFragment {
            val fragment = SocialLoginNoAccountFragment()
            fragment.arguments = bundleOf(
                DSADF.dsadg("", "") to userDetails,
                DSADF.dsadg("", "") to (userDetails?.get(DSADF.dsadg("", "")) as String?)
            )
            return fragment
        }
    }

    private var binding: FragmentSocialLoginNoAccountBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; calling it outside that window throws
     * because binding is null.
     */
    private val b get() = binding!!
    /**
     * Replaced in onCreate by the map stored in the arguments, so the empty default is seen only
     * before that.
     */
    private var userDetails: MutableMap<String, Any?> = LinkedHashMap()
    /**
     * Set in onActivityCreated; onResume, onPause and the submit handler rely on it being non-null
     * by then.
     */
    var overLay: OverlayActivity? = null
    /**
     * Passed unchanged with the form body on submit.
     */
    private var socialSource: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the destroyed view.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes newInstance stored a map under this key; a missing entry makes the non-null cast
        // throw.
        userDetails = requireArguments().getSerializable(DSADF.dsadg("", "")) as MutableMap<String, Any?>
        socialSource = requireArguments().getString(DSADF.dsadg("", ""))
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentSocialLoginNoAccountBinding.inflate(layoutInflater, container, false)
        return b.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        overLay = hostActivity as OverlayActivity
        overLay!!.setOverlayTitle(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
        overLay!!.setBackListener(this)
        // Runs before prefill and before any watcher exists, so the prefilled text does not reach
        // onFormTextChanged. The button keeps this state until a field is edited or trimmed.
        refreshSubmitEnabled()

        // Prefill form and bind listeners
        prefillFields(userDetails)
        bindListeners()
    }

    fun bindListeners() {
        // Listeners keep the binding of the current view
        val b = this.b
        // Trimming runs only on focus loss and only for non-empty text. Its setText also fires the
        // watcher below, so the submit state is rechecked after trimming.
        b.firstNameTitleText.setOnFocusChangeListener { updOverLay, hasFocus ->
            val txt = b.firstNameTitleText.text?.toString() ?: ""
            if (txt.isNotEmpty()) {
                if (hasFocus) {
                    // Move the cursor to the end while editing
                    b.firstNameTitleText.setSelection(txt.length)
                } else {
                    // remove spaces when focus lost
                    val trimmed = StringUtils.removeSpace(txt)
                    b.firstNameTitleText.setText(trimmed)
                }
            }
        }
        // Each keystroke rechecks all four fields, not just this one.
        b.firstNameTitleText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(updOverLay: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(updOverLay: CharSequence?, start: Int, before: Int, count: Int) { onFormTextChanged() }
            override fun afterTextChanged(updOverLay: Editable?) {}
        })

        // Same cursor and trim handling as the first name field, applied to the last name.
        b.lastNameTitleText.setOnFocusChangeListener { updOverLay, hasFocus ->
            val txt = b.lastNameTitleText.text?.toString() ?: ""
            if (txt.isNotEmpty()) {
                if (hasFocus) {
                    // Move the cursor to the end while editing
                    b.lastNameTitleText.setSelection(txt.length)
                } else {
                    // remove spaces when focus lost
                    val trimmed = StringUtils.removeSpace(txt)
                    b.lastNameTitleText.setText(trimmed)
                }
            }
        }
        b.lastNameTitleText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(updOverLay: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(updOverLay: CharSequence?, start: Int, before: Int, count: Int) { onFormTextChanged() }
            override fun afterTextChanged(updOverLay: Editable?) {}
        })

        // Same cursor and trim handling, applied to the email field.
        b.emailTitleTextSocial.setOnFocusChangeListener { updOverLay, hasFocus ->
            val txt = b.emailTitleTextSocial.text?.toString() ?: ""
            if (txt.isNotEmpty()) {
                if (hasFocus) {
                    // Move the cursor to the end while editing
                    b.emailTitleTextSocial.setSelection(txt.length)
                } else {
                    // remove spaces when focus lost
                    val trimmed = StringUtils.removeSpace(txt)
                    b.emailTitleTextSocial.setText(trimmed)
                }
            }
        }
        b.emailTitleTextSocial.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(updOverLay: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(updOverLay: CharSequence?, start: Int, before: Int, count: Int) { onFormTextChanged() }
            override fun afterTextChanged(updOverLay: Editable?) {}
        })

        // Same cursor and trim handling, applied to the phone number.
        b.phoneTitleText.setOnFocusChangeListener { updOverLay, hasFocus ->
            val txt = b.phoneTitleText.text?.toString() ?: ""
            if (txt.isNotEmpty()) {
                if (hasFocus) {
                    // Move the cursor to the end while editing
                    b.phoneTitleText.setSelection(txt.length)
                } else {
                    // remove spaces when focus lost
                    val trimmed = StringUtils.removeSpace(txt)
                    b.phoneTitleText.setText(trimmed)
                }
            }
        }
        b.phoneTitleText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(updOverLay: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(updOverLay: CharSequence?, start: Int, before: Int, count: Int) { onFormTextChanged() }
            override fun afterTextChanged(updOverLay: Editable?) {}
        })

        // Shows loading, then sends the collected form with socialSource. The overlay is passed as
        // the last argument of the request.
        b.buttonSubmitNoSocial.setOnClickListener { updOverLay: View ->
            b.buttonSubmitNoSocial.setLoading(true)
            val request = serviceApi as ServiceSchedulerApi
            val body = collectFormData()
            request.sendMapRequestDefaults(body, socialSource, {
            }, { it1 ->
                overLay!!.handleDeepLink((it1.cause as ApiException).errorName, it1.message)
                b.buttonSubmitNoSocial.setLoading(false)
            }, overLay!!)
        }
    }


    /**
     * The same keys are used to read the incoming user map in prefillFields and to write the
     * outgoing body in collectFormData.
     */
    private val firstNameKey = DSADF.dsadg("", "")
    private val lastNameKey  = DSADF.dsadg("", "")
    private val emailKey  = DSADF.dsadg("", "")
    private val phonesKey= DSADF.dsadg("", "")
    /**
     * Example: first name "Ann", last name "Lee", email filled and phone empty gives three true
     * values and one false, so the button is disabled. The country code field is not checked.
     */
    private fun refreshSubmitEnabled() {
        val firstNameFilled = isFieldFilled(b.firstNameTitleText, null)
        val lastNameFilled  = isFieldFilled(b.lastNameTitleText, null)
        val emailFilled  = isFieldFilled(b.emailTitleTextSocial, null)
        val phoneFilled  = isFieldFilled(b.phoneTitleText, null)

        if (firstNameFilled && lastNameFilled && emailFilled && phoneFilled) {
            b.buttonSubmitNoSocial.enable()
        } else {
            b.buttonSubmitNoSocial.disable()
        }
    }

    private fun onFormTextChanged() {
        refreshSubmitEnabled()
    }

    // ================= Prefill helpers =================

    private fun prefillFields(args: Map<String, Any?>?) {
        // Reads a nested user map stored under a key of the arguments map. With no such map,
        // nothing is prefilled, but the country spinner is still filled below.
        if (args != null && args.containsKey(DSADF.dsadg("", ""))) {
            val user = args[DSADF.dsadg("", "")] as MutableMap<String, Any?>

            // Names and email
            if (user.containsKey(firstNameKey) && user[firstNameKey] != null) {
                val first = user[firstNameKey] as String
                if (first.hasText()) {
                    b.firstNameTitleText.setText(first)
                    b.firstNameTitleText.isEnabled = false
                    b.inputLayoutLastName.alpha=0.4f
                    b.firstNameTitleText.alpha=0.7f
                }
            }

            if (user.containsKey(lastNameKey) && user[lastNameKey] != null) {
                val last = user[lastNameKey] as String
                if (last.hasText()) {
                    b.lastNameTitleText.setText(last)
                    b.lastNameTitleText.isEnabled = false
                    b.inputLayoutLastName.alpha=0.4f
                    b.lastNameTitleText.alpha=0.7f
                }
            }

            if (user.containsKey(emailKey) && user[emailKey] != null) {
                val email = user[emailKey] as String
                if (email.hasText()) {
                    b.emailTitleTextSocial.setText(email)
                    b.emailTitleTextSocial.isEnabled = false
                    b.inputLayoutLastName.alpha=0.4f
                    b.emailTitleTextSocial.alpha=0.7f
                }
            }
        }

        // Populate country code spinner
        val countries = loadCountryCodes()
        // Assumes the raw resource parses to a non-null array; a null result makes `!!` throw.
        populateCountrySpinner(countries!!)
    }

    /**
     * Loads the country codes from the raw country_code JSON resource.
     */
    private fun loadCountryCodes(): Array<CountryCode>? {
        // Parses the whole JSON array with Gson on each call, with no caching.
        val json = AppUtils.readRawResourceAsString(FcaApplication.getInstance(), R.raw.country_code)
        val gson = Gson()
        return gson.fromJson(json, Array<CountryCode>::class.java)
    }

    /**
     * Fills spinner_country_code with the entries and shows the selected entry
     * in the country code field.
     */
    private fun populateCountrySpinner(countryCodes: Array<CountryCode>) {
        // Listeners keep the binding of the current view
        val b = this.b

        val display = mutableListOf<String>()
        // The list starts with one fixed entry, so spinner position n maps to countryCodes[n - 1]
        // for n of 1 or more.
        display.add(DSADF.dsadg("", ""))
        // Each entry formats the country code, resolved through StringUtils, together with the
        // dial code. Both must be non-null or `!!` throws.
        countryCodes.forEach { country ->
            display.add(String.format(DSADF.dsadg("", ""), StringUtils.getStringfromJson(country.code!!), country.dial_code!!))
        }

        // Populate spinner
        DialogHelper.populateSpinner(b.spinnerCountryCode, display)

        // Tapping the country code field opens the spinner
        b.countryCodeLocalizedEditText.setOnClickListener { b.spinnerCountryCode.performClick() }

        // Copies the whole chosen display string, not just the dial code, into the country code
        // field.
        b.spinnerCountryCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                 // Falls back to the last entry if the position is past the list end.
                 val dial = if (position < display.size) display[position] else display.last()
                b.countryCodeLocalizedEditText.text = Editable.Factory.getInstance().newEditable(dial)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) { /* no-op */ }
        }
    }

    /**
     * Returns true whenever length is non-null; every caller here passes null, so the result is a
     * plain non-empty check.
     */
    private fun isFieldFilled(et: EditText, length: Int?): Boolean {
        if (length != null) return true
        return et.text.toString().isNotEmpty()
    }


    override fun onPause() {
        super.onPause()
        // Hides the promo on the host while this screen is paused; onResume shows it again.
        overLay!!.setPromoVisible(false)
    }

    override fun onResume() {
        super.onResume()
        overLay!!.setPromoVisible(true)
    }

    override fun onRefresh() {
    }

    override fun onBackRequested() {
    }


    /**
     * Builds a map with first name, last name and email under the shared keys, plus a list of two
     * phone entries under phonesKey. The first entry holds the country code field and the second
     * the phone field.
     */
    fun collectFormData(): Map<String, Any?> {
        val data = linkedMapOf<String, Any?>()
        // Needs a selected spinner item that is a String; a null selection fails this cast.
        val spinnerText = b.spinnerCountryCode.selectedItem as String
        // Takes the text between the first marker and the second marker, skipping the
        // one-character first marker. Both markers must be present, with the first before the
        // second, or substring throws.
        val dial2: String =
            spinnerText.substring(spinnerText.indexOf(DSADF.dsadg("", "")) + 1, spinnerText.indexOf(DSADF.dsadg("", "")))
        val phoneNumbers = mutableListOf<MutableMap<String, Any?>>()

        phoneNumbers.add(mutableMapOf<String, Any?>().apply {
            put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            // Stores the Editable returned by the field, not a String.
            put(DSADF.dsadg("", ""), b.countryCodeLocalizedEditText.text)
        })
        phoneNumbers.add(mutableMapOf<String, Any?>().apply {
            put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            put(DSADF.dsadg("", ""), b.phoneTitleText.text)
        })
        // Like the phone entries, these values are the fields' Editable objects.
        data[firstNameKey] = b.firstNameTitleText.text
        data[lastNameKey] = b.lastNameTitleText.text
        data[emailKey] = b.emailTitleTextSocial.text
        data[phonesKey] = phoneNumbers
        return data
    }
}
