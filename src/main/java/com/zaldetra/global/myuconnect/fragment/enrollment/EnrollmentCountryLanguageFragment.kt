/*
 * Runs the enrollment step where the user picks a country and then a language before going on to
 * password creation. onViewCreated binds the views, fills the country spinner with a prompt entry
 * followed by every configured country, wires the next button and then preselects values from the
 * registration parameters. Picking a country fills the language spinner with that country's
 * locales. Picking a language stores the country and language codes and writes the language name
 * into its field. Each selection reruns validate, and the next button navigates on, then saves the
 * codes and reports a tracked click.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs

import app.dialog.DialogHelper
import app.dialog.setupStringSpinner
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.ui.base2.HomeActivity
import app.util.AppSettings
import app.util2.lookupString
import app.util2.show

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.textfield.TextInputEditText
import com.xtn.seapsdk.DSADF

import java.util.Locale

import org.apache.commons.text.WordUtils

/**
 * The two text fields mirror the spinners: a click on either field opens its spinner, and validate
 * reads the fields rather than the spinners.
 */
class EnrollmentCountryLanguageFragment: EnrollmentCallAgentFragment() {

    /**
     * The language spinner: the chosen locale gives the country and the language that the next button
     * saves, and its name (as the spinner shows it) fills the language field.
     */
    private class LanguageSelectionListener(
        private val languages: List<Locale>,
        private val fragment: EnrollmentCountryLanguageFragment
    ) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // A position past the end of the list leaves the stored codes and the field unchanged.
            val locale = languages.getOrNull(position) ?: return
            fragment.countrySelected = locale.country
            fragment.languageSelected = locale.language
            // The name is given in the locale's own language with its first letter titlecased, so
            // a French locale for France shows "Français (France)".
            fragment.languageLocalizedEditText?.setText(
                locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
            )
            // The next button's state follows the field text, so it is checked again once the
            // field is filled.
            fragment.validate()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
    /**
     * Both view models are scoped to the activity, so this fragment sees the same instances as the
     * other enrollment screens.
     */
    private val viewModel: ProfileEnrollmentViewModel by activityViewModels()
    private val enrViewModel: EnrollmentViewModel2 by activityViewModels()

    var spinnerCountry: Spinner? = null
    var spinnerLanguage: Spinner? = null

    /**
     * The index the language spinner is set to each time it is filled; 0 unless
     * getUserInfoAndPopulate finds a matching language.
     */
    var languagePreSelectedPos: Int = 0

    var countryLocalizedEditText: TextInputEditText? = null
    var languageLocalizedEditText: TextInputEditText? = null

    var nextBtn: LocalizedButton? = null

    /**
     * Set only by the language listener and read by the next button, which saves nothing while
     * either code is null.
     */
    var countrySelected: String? = null
    var languageSelected: String? = null

    private val args: CreatePasswordFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enrollment_country_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nextBtn = view.findViewById(R.id.next_btn)

        spinnerCountry = view.findViewById(R.id.spinner_country)
        spinnerLanguage = view.findViewById(R.id.spinner_language)

        countryLocalizedEditText = view.findViewById(R.id.countryLocalizedEditText)
        languageLocalizedEditText = view.findViewById(R.id.languageLocalizedEditText)

        nextBtn?.setStyles(LocalizedButton.Style.BLACK,LocalizedButton.Style.GREY)

        setupVehicleName()
        makeCountryCall()

        setupNextButton()

        getUserInfoAndPopulate()
    }

    fun getUserInfoAndPopulate() {
        val userInfo = enrViewModel.registerParams
        userInfo?.country?.let { country ->
            val countries = AppSettings.Countries.findByCountry(country)
            // Matches the stored state value against each language code, ignoring case; when
            // nothing matches, indexOfFirst returns -1 and the earlier index is kept.
            countries?.languages?.indexOfFirst { locale ->
                locale.language.equals(enrViewModel.registerParams?.state, true)
            }?.takeIf { it >= 0 }?.let {
                languagePreSelectedPos = it
            }
            countries?.let {
                // The +1 skips the prompt entry that makeCountryCall puts ahead of the countries.
                // The country listener then refills the language spinner using
                // languagePreSelectedPos, so that index is set first.
                spinnerCountry?.setSelection(it.offsetPositionforRegion + 1)
            }
        }
    }

    private fun setupVehicleName() {
        view?.findViewById<LocalizedTextView>(R.id.vehicleName_textView)?.apply {
            show(this)
            text = enrViewModel.buildVehicleTitle(true)
        }
    }

    fun makeCountryCall() {
        val countryList = mutableListOf<String>().apply {
            // Index 0 holds the prompt, so spinner position n maps to country n - 1 of
            // AppSettings.Countries.all().
            add(lookupString("ENR_278"))
            AppSettings.Countries.all().forEach {
                add(it.countryName)
            }
        }

        fillSpinnerCountry(countryList)
    }

    private fun fillSpinnerCountry(countryList: MutableList<String>) {
        spinnerCountry?.apply {
            setupStringSpinner(
                this,
                countryList
            )
        }
        spinnerCountry?.apply { isEnabled = true }

        countryLocalizedEditText?.apply {
            isEnabled = true
            if(!isEnabled) setTextColor(ContextCompat.getColor(hostActivity,R.color.greyMedium))
        }
        countryLocalizedEditText?.setOnClickListener {
            spinnerCountry?.performClick()
        }

        spinnerCountry?.onItemSelectedListener = object:
                AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A position beyond the list falls back to the last entry. With a prompt and three
                // countries (size 4), position 4 picks the third country.
                val code = if (position < countryList.size) {
                    countryList[position]
                } else countryList.last()

                // When the chosen entry equals this looked-up string, both fields get the same
                // value and the language spinner is emptied instead of being filled from a
                // country.
                if (code == lookupString(DSADF.dsadg("", ""))) {
                    countryLocalizedEditText?.setText(DSADF.dsadg("", ""))
                    languageLocalizedEditText?.setText(DSADF.dsadg("", ""))
                    fillSpinnerLanguage(mutableListOf())
                } else {
                    // code.capitalize() raises the first letter and WordUtils.capitalize raises
                    // the first letter of each word, so "united states" becomes "United States".
                    countryLocalizedEditText?.setText(WordUtils.capitalize(code.capitalize()))
                    makeLanguageCall(code)
                }
                validate()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun makeLanguageCall(code: String) {
        val countries = AppSettings.Countries.findByCode(code)
        // An entry with no matching country leaves the language spinner empty.
        val languages = countries?.languages ?: mutableListOf()
        fillSpinnerLanguage(languages)
    }

    private fun fillSpinnerLanguage(languages: MutableList<Locale>) {
        spinnerLanguage?.apply {
            DialogHelper.setupLocaleSpinner(this, languages)
        }
        languageLocalizedEditText?.setOnClickListener {
            spinnerLanguage?.performClick()
        }
        // A new listener holds this exact list, so its positions line up with the spinner's items
        // after each refill.
        spinnerLanguage?.onItemSelectedListener =
            LanguageSelectionListener(languages,this)
        spinnerLanguage?.setSelection(languagePreSelectedPos)
    }

    private fun setupNextButton() {
        nextBtn?.setOnClickListener {
            val bundle = CreatePasswordFragmentArgs(
                isTheRegistrationFlow = args.isTheRegistrationFlow,
                enrollmentFlowId = args.enrollmentFlowId
            ).toBundle()
            // Navigation comes first in the handler, and the codes are saved and tracked only when
            // both were selected.
            navController.navigate(R.id.openPasswordEnrollmentFragmentFromCountryLanguage, bundle)
            countrySelected?.let { countryCode ->
                languageSelected?.let { code ->
                    viewModel.setCountryAndLocale(countryCode, code)
                    val customPayload = HashMap<String, String>()
                    customPayload["gcv.selectedCountry"] = countryCode
                    customPayload["gcv.selectedLanguage"] = code
                    HomeActivity.trackClick(
                        hostActivity,
                        TrackedClickType.ENROLLMENT_COUNTRY_LANGUAGE_NEXT_BUTTON_CLICK,
                        label = "next",
                        screenName = "registration:country-language",
                        customPayload = customPayload
                    )
                }
            }
        }
        // Runs once at setup so the button starts disabled until both fields have text.
        validate()
    }

    fun validate() {
        nextBtn?.apply {
            val countryValue = countryLocalizedEditText?.text
            val languageValue  = languageLocalizedEditText?.text
            // Blank text, meaning empty or whitespace only, counts as missing, so the button is
            // enabled only when both fields hold real characters.
            isEnabled = countryValue!=null && !countryValue.isBlank() && languageValue!=null && !languageValue.isBlank()
        }
    }
}
