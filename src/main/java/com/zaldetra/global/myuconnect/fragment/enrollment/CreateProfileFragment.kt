/*
 * Runs the profile step of enrollment. It binds the email, first-name, last-name and optional
 * country/language inputs to a view model shared across the activity, and shows that model's
 * validation results. The next button is enabled only when the model says it can submit and, while
 * country and language are shown, both of those fields hold text. onViewCreated wires everything
 * and picks a reduced form for users who are signed in but not returning. A country pick flows
 * through makeLanguageCall and fillSpinnerLanguage into setCountryAndLang, and the in-app
 * registration path watches the model's events to finish, navigate or show errors.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.data.repository.ApiResult
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.navigation.EnrollmentFragmentDirections
import app.enrollment.navigation.applyValidation
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.enrollment.viewmodel.ProfileEnrollmentViewModel.LegalTermsCase
import app.util.GraphicStyles
import app.util.AppSettings.Countries
import app.util.CountryProvider
import app.util.observeData
import app.util2.DeviceAuthHelper
import app.util2.appendStyledLinkSpan as appendLinkSpan
import app.util2.createLottieDrawable
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFocusLostListener
import app.util2.setLayoutFocusLostListener
import app.util2.setLayoutText
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.LoginActivity
import com.zaldetra.global.myuconnect.databinding.FragmentCreateProfileBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.enrollment.checkEnrollmentVisibility
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleIap
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.viewmodel.enrollment.EmailValidation
import com.xtn.seapsdk.DSADF
import org.apache.commons.text.WordUtils
import java.util.Locale

class CreateProfileFragment : EnrollmentCallAgentFragment() {

    /**
     * Backing field for binding. It is non-null only between onCreateView and onDestroyView, so
     * reading binding outside that window throws.
     */
    private var _binding: FragmentCreateProfileBinding? = null
    val binding get() = _binding!!
    val args: CreateProfileFragmentArgs by navArgs()

    /**
     * Scoped to the host activity, so values entered here stay in the same model instance when
     * navigating to other enrollment screens of that activity.
     */
    private val viewModel: ProfileEnrollmentViewModel by activityViewModels()

    /**
     * Set in onViewCreated before setupIsValid first runs, because setupIsValid reads it to decide
     * whether country and language must be filled.
     */
    private var showCountryLanguage: Boolean = false
    /**
     * Latest value delivered by viewModel.legalTerms, stored by the observer in onViewCreated.
     */
    private var legalTermsCase: ProfileEnrollmentViewModel.LegalTermsCase? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        _binding = FragmentCreateProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            nextBtn.setStyles(
                LocalizedButton.Style.BLACK_SEMIBOLD, LocalizedButton.Style.GREY_SEMIBOLD
            )

            showCountryLanguage = checkEnrollmentVisibility()
            // A signed-in, non-returning user already has an email, so the email field and its
            // login/retry links are hidden and the title and subtitle are swapped. None of the
            // email setup runs, so email validation is not observed in this branch.
            if (viewModel.isSignedIn() && !viewModel.isReturningSignedIn()) {
                emailLayout.makeGone()
                loginBtn.makeGone()
                retryBtn.makeGone()
                titleTv.text = lookupString("ENR_296")
                subtitleTv.text = lookupString("ENR_297")
            } else {
                setupEmail()
                setupEmailEditText()
                setupEmailEvent()
                setupLogInButton()
                setupRetryButton()
            }
            setupFirstName()
            setupFirstNameEditText()
            setupFirstNameEvent()
            setupLastName()
            setupLastNameEditText()
            setupLastNameEvent()
            // setupCountry may run again from the legal-terms observer below. Each call rebuilds
            // the spinner items and replaces its selection listener.
            if (showCountryLanguage){
                countryContainer.isVisible = true
                setupCountry()
            }
            // Called after the name and country setup so it can read the country/language text as
            // it stands now. Spinner selections call it again whenever those fields change.
            setupIsValid()
            setupNextButton()

            viewModel.legalTerms.observeData(viewLifecycleOwner) { legalTermsCase =
                it
                // SHOW_TERMS without in-app enrollment visibility replaces this screen with the
                // legal agreement. Popping createProfileFragment inclusively means Back from the
                // agreement does not land here again.
                if (it == LegalTermsCase.SHOW_TERMS && !isEnrollmentVisibleIap()) {
                    navController.navigate(
                        R.id.legalAgreementFragment,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.createProfileFragment, true).build()
                    )
                } else if (it == LegalTermsCase.NO_TERMS) {
                    if (showCountryLanguage){
                        countryContainer.isVisible = true
                        setupCountry()
                    }
                }
            }
        }
    }

    /**
     * Builds the country list with a placeholder string at index 0, followed by Countries.all in
     * order, so spinner position p maps to countries[p - 1]. It then preselects the country
     * already held by CountryProvider.
     */
    fun setupCountry() {

        val countries = Countries.all

        val list: MutableList<String> = mutableListOf()
        list.add(lookupString("ENR_278"))
        list.addAll(countries.map { it.countryName })
        fillSpinnerCountry(list)

        // Matches the country code case-insensitively. Example: provider country "it" with an
        // entry "IT" at index 3 gives 3. No match gives -1, which takeIf turns into null, so the
        // placeholder stays selected.
        val prevSession =
            CountryProvider.instance.country.let { country ->
                countries.indexOfFirst {
                    it.countryCode.equals(
                        country,
                        ignoreCase = true
                    )
                }.takeIf { it >= 0 }
            }

        prevSession?.let {
            // Adds 1 to skip the placeholder. The listener was installed by fillSpinnerCountry
            // just before, so this selection goes through the same onItemSelected path as a user
            // pick.
            binding.spinnerCountry.setSelection(it + 1)
        }
    }

    fun fillSpinnerCountry(list: MutableList<String>) {
        with(binding) {

            DialogHelper.setupSpinnerItems(spinnerCountry, list)
            spinnerCountry.isEnabled = true
            countryLocalizedEditText.isEnabled = true
            if (!countryLocalizedEditText.isEnabled) {
                countryLocalizedEditText.setTextColor(GraphicStyles.getColor("AA-Gray"))
            }
            // Tapping the text field opens the spinner dropdown, so the edit text acts as the
            // visible face of the hidden spinner.
            countryLocalizedEditText.setOnClickListener {
                spinnerCountry.performClick()
            }
            spinnerCountry.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Clamps the position so an index past the list falls back to the last
                        // entry instead of indexing out of range.
                        val selected =
                            if (position < list.size) list[position] else list.last()
                        // When the selection equals this looked-up string, both fields are reset,
                        // the language container is hidden and validity is recomputed. The method
                        // returns without fetching any languages.
                        if (selected == lookupString(DSADF.dsadg("", ""))) {
                            countryLocalizedEditText.setText(DSADF.dsadg("", ""))
                            languageLocalizedEditText.setText(DSADF.dsadg("",
                                ""))
                            containerlanguage.visibility = View.GONE
                            setupIsValid()
                            return
                        }
                        // selected.capitalize() uppercases the first character, then
                        // WordUtils.capitalize uppercases the first letter of each
                        // whitespace-separated word. For example, "united states" becomes "United
                        // States".
                        countryLocalizedEditText.setText(WordUtils.capitalize(selected.capitalize()))
                        makeLanguageCall(selected)
                    }
                }
        }
    }

    /**
     * Looks up the country by display name; a null lookup changes nothing. Otherwise it fills the
     * language spinner. It then either applies the single language directly with the container
     * hidden, or shows the container so the user picks through the spinner listener.
     */
    fun makeLanguageCall(country: String) {
        with(binding) {

            val count = Countries.findByName(country)
            count?.let {

                fillSpinnerLanguage(count.languages)

                // Worked cases: one language with in-app visibility gives true, so the language is
                // auto-applied. One language without it gives false, so the container is shown
                // with one choice. Two or more languages always give false.
                if (count.languages.size <= 1 && (count.languages.isEmpty() || isEnrollmentVisibleIap())) {
                    containerlanguage.visibility = View.GONE
                    binding.languageLocalizedEditText.setText(
                        count.languages[0].displayLanguage
                    )
                    // Uses the country code from the Countries entry. The language spinner path
                    // instead passes the Locale's own country.
                    setCountryAndLang(
                        count.countryCode,
                        language = count.languages[0].language
                    )
                    setupIsValid()
                    return
                }
                containerlanguage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Loads the locales into the spinner and makes the text field open it. Each pick writes the
     * capitalized display name, pushes country and language to the view model, and rechecks
     * whether the next button may be enabled.
     */
    fun fillSpinnerLanguage(languages: MutableList<Locale>) {
        with(binding) {
            val spinnerLanguage = spinnerLanguage
            DialogHelper.setupLocaleSpinner(spinnerLanguage, languages)
            languageLocalizedEditText.setOnClickListener {
                spinnerLanguage.performClick()
            }
            spinnerLanguage.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {

                    override fun onItemSelected(
                        parent: AdapterView<*>, view: View?, position: Int, id: Long
                    ) {
                        // Clamps to the last locale when the position exceeds the list, mirroring
                        // the country spinner.
                        val pos = if (position < languages.size) position else languages.size - 1
                        languageLocalizedEditText.setText(
                            WordUtils.capitalize(
                                languages[pos].displayName
                            )
                        )
                        setCountryAndLang(
                            country = languages[pos].country,
                            language = languages[pos].language
                        )
                        setupIsValid()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                }
        }
    }

    /**
     * Mirrors the model's email into the field, so a value already stored in the shared model
     * reappears when this view is recreated.
     */
    private fun setupEmail() {
        viewModel.email.observe(viewLifecycleOwner) {
            binding.emailLayout.setLayoutText(it)
        }
    }

    private fun setupNextButton() {
        binding.nextBtn.setOnClickListener {
            // SMS flow: social sign-ins go straight to the legal agreement with the flow id and
            // registration token. Everyone else goes to password creation for SMS.
            if (args.isSmsFlow) {
                if (args.isSocial) {
                    val bundle = LegalAgreementFragmentArgs(
                        enrollmentFlowId = args.enrollmentFlowId,
                        isSmsFlow = args.isSmsFlow,
                        regToken = args.regToken,
                        isSocial = args.isSmsFlow
                    ).toBundle()
                    navController.navigate(R.id.openLegalAgreementFragment, bundle)
                } else {
                    val bundle = CreatePasswordFragmentArgs(
                        false,
                        isSmsFlow = args.isSmsFlow
                    ).toBundle()
                    navController.navigate(R.id.openPasswordEnrollmentFragmentForSms, bundle)
                }
            } else {
                // Non-SMS signed-in users see biometric setup first if fingerprint auth is
                // available and its intro is unseen. Otherwise they go to in-place registration
                // when in-app enrollment is visible, or else to the legal agreement. Signed-out
                // users go to password creation.
                if (viewModel.isSignedIn()) {
                    if (DeviceAuthHelper.isFingerprintAvailable(requireContext()) &&
                        !DeviceAuthHelper.hasSeenIntro(requireContext())
                    ) {
                        navController.navigate(R.id.openEnableBiometricLoginFragment)
                    } else if (isEnrollmentVisibleIap()) {
                        iapRegistrationFlow()
                    } else {
                        navController.navigate(R.id.openLegalAgreementFragment)
                    }
                } else {
                    navController.navigate(R.id.openCreatePasswordFragment)
                }
            }
        }
    }

    /**
     * Starts registration, then observes the model. A submit event triggers completeRegistration,
     * and errors show an error and are logged. Loading toggles the progress UI. The verified
     * outcome decides whether to finish the activity, load the dashboard or show the success
     * screen.
     */
    private fun iapRegistrationFlow() {
        viewModel.startRegistration()

        viewModel.submitEvent.observeData(viewLifecycleOwner) {
            viewModel.completeRegistration()
        }

        viewModel.error.observeData(viewLifecycleOwner) {
            showError()
            setErrorLog(it)
        }
        viewModel.validationError.observeData(viewLifecycleOwner) {
            setErrorLog(it)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }

        viewModel.verified.observeData(viewLifecycleOwner) {
            if (it) {
                // Returning users finish the host activity with RESULT_OK, handing the result to
                // whoever started it. New users go to the dashboard when terms are being shown,
                // otherwise to the account-created screen.
                if (viewModel.returningUser) {
                    hostActivity.setResult(Activity.RESULT_OK)
                    hostActivity.finish()
                } else {
                    if (viewModel.isShowingTerms()) {
                        hostActivity.loadDashboardData()
                    } else {
                        findNavController().navigate(R.id.openAccountCreatedSuccessfullyFragment)
                    }
                }
            } else {
                showError()
            }
        }
    }

    /**
     * Logs under this class's name together with the model's current country and locale, so errors
     * carry the selection active at the time.
     */
    private fun setErrorLog(it: Throwable) {
        viewModel.logError(
            it, true, CreateProfileFragment::class.java.name, null, countryCode = viewModel.country,
            language = viewModel.locale
        )
    }

    @SuppressLint("SetTextI18n")
    fun setupLogInButton() {
        binding.loginBtn.apply {
            val text = SpannableStringBuilder()
            val span = UnderlineSpan()
            val start = text.length
            text.appendLinkSpan(style = "12_SemiBold_Center_link") {
                append(lookupString("LP_06"))
            }
            // start is 0 on the empty builder, so the underline covers the whole appended link
            // text.
            text.setSpan(span, start, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setText(SpannedString(text))
            setOnClickListener {
                // The SMS flow stays in the navigation graph and carries the OTP flow id to login.
                // Otherwise LoginActivity is started and this activity finished, so Back does not
                // return to enrollment.
                if (args.isSmsFlow) {
                    navController.navigate(
                        EnrollmentFragmentDirections.actionToLogin(
                            otpFlowId = args.enrollmentFlowId,
                            isSmsFlow = true
                        )
                    )
                } else {
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    requireActivity().finish()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupRetryButton() {
        binding.retryBtn.apply {
            val text = SpannableStringBuilder()
            val span = UnderlineSpan()
            val start = text.length
            text.appendLinkSpan(style = "12_SemiBold_Center_link") {
                append(lookupString("ENR_165"))
            }
            text.setSpan(span, start, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setText(SpannedString(text))
            setOnClickListener {
                val email = binding.emailEditText.text.toString()
                viewModel.updateEmail(email)
            }
        }
    }

    /** Shows the email validation state on the email field **/
    fun setupEmailEvent() = with(binding) {

        // Each emission first resets the field: links hidden, helper text off, error cleared, end
        // icon shown, and enabled state taken from emailEditable. The branch then applies its
        // state. For example, Loading disables the field and shows a helper text with an animated
        // icon. Null hides the icon. Any other non-success result shows a banner, an error and the
        // retry link.
        viewModel.emailValidation.observe(viewLifecycleOwner) {

            loginBtn.makeGone()
            retryBtn.makeGone()

            emailLayout.isHelperTextEnabled = false
            emailLayout.isEndIconVisible = true
            emailLayout.isEnabled = viewModel.emailEditable.value == true
            emailLayout.error = null

            when (it) {
                is ApiResult.Success -> {
                    when (it.value) {
                        EmailValidation.NOT_AN_EMAIL -> {
                            emailLayout.setEndIconDrawable(R.drawable.ic_exclamation_circle)
                            emailLayout.error =
                                if (emailLayout.editText.hasMinimumLength(2)) {
                                    lookupString("BA_67")
                                } else {
                                    lookupString("BA_66")
                                }
                        }
                        EmailValidation.EMAIL_ALREADY_EXISTS -> {
                            emailLayout.setEndIconDrawable(R.drawable.ic_exclamation_circle)
                            emailLayout.error = lookupString("ENR_51")
                            // An email that already exists offers the login link instead of retry.
                            loginBtn.show()

                        }
                        else -> {
                            emailLayout.setEndIconDrawable(R.drawable.ic_check_circle)
                        }
                    }
                }
                ApiResult.Loading -> {
                    emailLayout.isEnabled = false
                    emailLayout.isHelperTextEnabled = true
                    emailLayout.helperText = lookupString("ENR_47")
                    emailLayout.setEndIconDrawable(
                        context.createLottieDrawable(R.raw.lottie_fsloaderv2, 0.15f)
                    )
                }
                null -> {
                    emailLayout.isEndIconVisible = false
                }
                else -> {
                    DialogHelper.showBanner(
                        requireActivity().supportFragmentManager,
                        type = BannerType.ERROR,
                        title = lookupString("ENR_100"),
                        subtitle = lookupString("ENR_101")
                    )

                    emailLayout.setEndIconDrawable(R.drawable.ic_exclamation_circle)
                    emailLayout.error = lookupString("ENR_164")
                    retryBtn.show()
                }
            }
        }
    }

    fun setupFirstName() {
        viewModel.firstName.observe(viewLifecycleOwner) {
            binding.firstNameLayout.setLayoutText(it)
        }
    }

    fun setupLastName() {
        viewModel.lastName.observe(viewLifecycleOwner) {
            binding.lastNameLayout.setLayoutText(it)
        }
    }

    /**
     * Sends the email text to updateEmail when the field loses focus, and toggles editability from
     * emailEditable.
     */
    fun setupEmailEditText() {
        binding.emailLayout.apply {

            setLayoutFocusLostListener(viewModel::updateEmail)

            // setTextColor with a single int replaces the state list, so the text keeps its
            // default color even while the layout is disabled.
            binding.emailEditText.setTextColor(binding.emailEditText.textColors.defaultColor)
            // Captured once before observing so the original background can be restored each time
            // the field becomes editable again.
            val background = binding.emailEditText.background
            viewModel.emailEditable.observe(viewLifecycleOwner) {
                if (it) {

                    binding.emailEditText.background = background
                    isEnabled = true
                } else {

                    binding.emailEditText.background = null
                    isEnabled = false
                }
            }

        }
    }

    fun setupFirstNameEditText() {
        // Each edit stores the raw text in firstNameInput and also passes it to setMiddleName. The
        // first-name validity observed in setupFirstNameEvent comes from middleNameValid.
        binding.firstNameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                viewModel.firstNameInput = editable?.toString()
                viewModel.setMiddleName(editable.toString())

            }
        })
    }

    fun setupLastNameEditText() {
        // Last-name edits go to lastNameInput and setSuffix, and suffixValid drives the last-name
        // validation below.
        binding.lastNameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                viewModel.lastNameInput = editable?.toString()
                viewModel.setSuffix(editable.toString())
            }
        })
    }

    fun setupFirstNameEvent() {
        // Each validity emission replaces the focus-lost listener with one that captures the
        // newest value. Validation is therefore applied on blur, not while typing, and the message
        // depends on whether the text reaches length 2.
        viewModel.middleNameValid.observe(viewLifecycleOwner) { valid ->
            binding.firstNameLayout.editText?.setFocusLostListener {
                binding.firstNameLayout.applyValidation(
                    valid, if (binding.firstNameLayout.editText
                            .hasMinimumLength(2)
                    ) lookupString("BA_68") else lookupString(
                        "BA_66"
                    )
                )
            }
        }
    }

    fun setupLastNameEvent() {
        // Same blur-time validation pattern as the first name, but the message threshold is a
        // length of 1.
        viewModel.suffixValid.observe(viewLifecycleOwner) { valid ->
            binding.lastNameLayout.setLayoutFocusLostListener { _ ->
                binding.lastNameLayout.applyValidation(
                    valid, if (binding.lastNameLayout.editText
                            .hasMinimumLength(1)
                    ) lookupString("BA_68") else lookupString(
                        "BA_66"
                    )
                )
            }
        }
    }

    fun setCountryAndLang(country: String, language: String) {
        viewModel.setCountryAndLocale(country, language)
    }

    /**
     * Country/language validity is computed once, here, and captured by the observer. Callers
     * rerun this after changing those fields. Example: with showCountryLanguage true, a country
     * set and language empty, the button stays disabled even when canSubmit is true.
     */
    fun setupIsValid() {
        var countryAndLanguageValid = true
        if (showCountryLanguage){
            countryAndLanguageValid = binding.countryLocalizedEditText.text.let { !it.isNullOrEmpty() } && binding.languageLocalizedEditText.text.let { !it.isNullOrEmpty() }
        }

        viewModel.canSubmit.observe(viewLifecycleOwner) {
            binding.nextBtn.isEnabled = it && countryAndLanguageValid
        }
    }

    /**
     * Clears the binding because the fragment can outlive its view, for example on the back stack;
     * this stops it from holding destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
