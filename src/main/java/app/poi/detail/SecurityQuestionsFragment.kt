package app.poi.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.dialog.showBottomBanner
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.viewmodel.SecurityQuestionsViewModel
import app.util.observeData
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setLayoutFocusLostListener
import app.util2.setLayoutText
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.databinding.FragmentQuestionsAndSecurityBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.SecurityQuestion
import com.zaldetra.global.myuconnect.model.SecurityQuestionList
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleNafta
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.textfield.TextInputLayout
import com.xtn.seapsdk.DSADF

/**
 * Collects security questions and answers, showing one question/answer pair when
 * isEnrollmentVisibleNafta() is true and two pairs otherwise. Each field is linked both ways to
 * the activity-scoped SecurityQuestionsViewModel. Once the view model reports the entries valid,
 * the Next button submits a SecurityQuestionList with Base64-encoded answers.
 */
class SecurityQuestionsFragment : EnrollmentCallAgentFragment() {

    /**
     * Backing field for the view binding, assigned in onCreateView and read only through the
     * non-null binding getter below.
     */
    private var _binding: FragmentQuestionsAndSecurityBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = FragmentQuestionsAndSecurityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same condition is checked again in observeNextButtonState, so the number of fields
        // shown and the validity stream that gates Next always match.
        if (isEnrollmentVisibleNafta()) {
            binding.securityQuestionLayout1.show()
            binding.securityAnswerLayout1.show()
            binding.securityQuestionLayout1.hint = lookupString(DSADF.dsadg("", ""))
            binding.securityAnswerLayout1.hint = lookupString(DSADF.dsadg("", ""))
        }

        else {
            // The two-pair layout also gets formatted descriptions from string arrays, which the
            // single-pair branch does not set.
            binding.securityQuestionLayout1.show()
            binding.securityAnswerLayout1.show()
            binding.securityQuestionLayout2.show()
            binding.securityAnswerLayout2.show()

            binding.securityQuestionLayout1.setFormattedDescription(
                binding.securityQuestionLayout1.resources.getTextArray(R.array.V_M_086),
            )
            binding.securityQuestionLayout1.hint = lookupString(DSADF.dsadg("", ""))
            binding.securityAnswerLayout1.setFormattedDescription(
                binding.securityAnswerLayout1.resources.getTextArray(R.array.V_M_087),
            )
            binding.securityAnswerLayout1.hint = lookupString(DSADF.dsadg("", ""))
            binding.securityQuestionLayout2.setFormattedDescription(
                binding.securityQuestionLayout2.resources.getTextArray(R.array.V_M_088),
            )
            binding.securityQuestionLayout2.hint = lookupString(DSADF.dsadg("", ""))
            binding.securityAnswerLayout2.setFormattedDescription(
                binding.securityAnswerLayout2.resources.getTextArray(R.array.V_M_089),
            )
            binding.securityAnswerLayout2.hint = lookupString(DSADF.dsadg("", ""))

            // The second pair is wired only in this branch, so in single-pair mode the view
            // model's second-pair outputs and validity streams are never observed.
            observeQuestion2Text()
            addQuestion2Watcher()
            observeQuestion2Error()

            observeAnswer2Text()
            addAnswer2Watcher()
            observeAnswer2Error()
        }

        // Next starts disabled and gray until the first validity emission arrives, so nothing can
        // be submitted before the view model has judged the fields.
        binding.nextButtonSecurityQuestions.apply {
            isEnabled = false
            background.setTint(
                resources.getColor(
                    R.color.deepGray04,
                    hostActivity.theme
                )
            )
        }

        // setupToolbar casts the host to AccountProfileActivity, so this fragment can only run
        // inside that activity; any other host throws ClassCastException.
        setupToolbar()

        // Every field follows the same three steps: the view model's output fills the field, a
        // TextWatcher pushes edits back, and a validity stream decides the error shown when focus
        // leaves.
        observeQuestion1Text()
        addQuestion1Watcher()
        observeQuestion1Error()

        observeAnswer1Text()
        addAnswer1Watcher()
        observeAnswer1Error()

        observeNextButtonState()
        observeNavigateNext()
        observeLoading()
        observeShowError()
    }

    @SuppressLint("")
    private fun setupToolbar() {
        // The toolbar belongs to the host activity, so this setup changes shared chrome: the
        // standard title layout is hidden and the centered title with a back arrow is shown
        // instead.
        val toolbar = (hostActivity as AccountProfileActivity).findViewById<Toolbar>(R.id.toolbar)
        val toolbarLayout = toolbar.findViewById<ConstraintLayout>(R.id.toolbar_layout)
        val toolbarCenterLayout =
            toolbar.findViewById<ConstraintLayout>(R.id.toolbar_center_layout)
        val centerTitle = toolbar.findViewById<LocalizedTextView>(R.id.toolbar_title_center)
        val centerIcon = toolbar.findViewById<AppCompatImageView>(R.id.toolbar_center_back_arrow)

        toolbarLayout.makeGone()
        toolbarCenterLayout.show()

        centerTitle.text = lookupString(DSADF.dsadg("", ""))
        centerIcon.show()
        // The arrow hands the event to the activity's back handling instead of popping the
        // fragment directly.
        centerIcon.setOnClickListener(::onToolbarBackClick)
    }

    private fun onToolbarBackClick(view: View) {
        (hostActivity as AccountProfileActivity).onBackPressed()
    }

    /**
     * Scoped to the activity, so entered values and validity state are shared with other fragments
     * in the same activity and survive this fragment's view being recreated.
     */
    private val viewModel: SecurityQuestionsViewModel by activityViewModels()

    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding: FragmentQuestionsAndSecurityBinding
        get() = _binding!!

    private fun observeQuestion1Text() {
        viewModel.questionOutput.observe(viewLifecycleOwner) { text -> applyQuestion1Text(text) }
    }

    private fun applyQuestion1Text(text: String) {
        binding.securityQuestionLayout1.setLayoutText(text)
    }

    private fun addQuestion1Watcher() {
        binding.securityQuestionLayout1.editText?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit goes to two view model setters, setQuestion and setQuestion2, rather than
            // one.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setQuestion(s?.toString())
                viewModel.setQuestion2(s.toString())
            }
        })
    }

    private fun observeQuestion1Error() {
        // Field 1's error is driven by question2Valid, the same pairing of names used for the
        // other fields.
        viewModel.question2Valid.observe(viewLifecycleOwner, ::applyQuestion1ErrorState)
    }

    /**
     * Each validity emission installs a new focus-lost listener that captures that emission's
     * isValid, so the error only changes when the user leaves the field, not the moment validity
     * changes.
     */
    private fun applyQuestion1ErrorState(isValid: Boolean?) {
        binding.securityQuestionLayout1.setLayoutFocusLostListener { text ->
            applyQuestion1Error(
                isValid,
                text,
            )
        }
    }

    /**
     * The message is the same looked-up string on every call; only isValid decides whether it
     * appears.
     */
    private fun applyQuestion1Error(isValid: Boolean?, text: String?) {
        binding.securityQuestionLayout1.setLayoutError(
            isValid,
            lookupString(DSADF.dsadg("", "")),
        )
    }

    private fun observeAnswer1Text() {
        viewModel.answerOutput.observe(viewLifecycleOwner) { text -> applyAnswer1Text(text) }
    }

    private fun applyAnswer1Text(text: String) {
        binding.securityAnswerLayout1.setLayoutText(text)
    }

    private fun addAnswer1Watcher() {
        binding.securityAnswerLayout1.editText?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Like the question watcher, this forwards every edit to two setters, setAnswer and
            // setAnswer2.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setAnswer(s?.toString())
                viewModel.setAnswer2(s.toString())
            }
        })
    }

    private fun observeAnswer1Error() {
        // answer2Valid drives the first answer field's error on focus loss.
        viewModel.answer2Valid.observe(viewLifecycleOwner, ::applyAnswer1ErrorState)
    }

    private fun applyAnswer1ErrorState(isValid: Boolean?) {
        binding.securityAnswerLayout1.setLayoutFocusLostListener { text ->
            applyAnswer1Error(
                isValid,
                text,
            )
        }
    }

    private fun applyAnswer1Error(isValid: Boolean?, text: String?) {
        binding.securityAnswerLayout1.setLayoutError(
            isValid,
            lookupString(DSADF.dsadg("", "")),
        )
    }

    private fun observeQuestion2Text() {
        // The second question field is filled from question3Output, so the output numbers do not
        // match the field numbers.
        viewModel.question3Output.observe(viewLifecycleOwner) { text -> applyQuestion2Text(text) }
    }

    private fun applyQuestion2Text(text: String) {
        binding.securityQuestionLayout2.setLayoutText(text)
    }

    private fun addQuestion2Watcher() {
        binding.securityQuestionLayout2.editText?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The second question's text goes to setQuestion3 and setAnswer4, and answer4Valid
                // decides its error.
                viewModel.setQuestion3(s?.toString())
                viewModel.setAnswer4(s.toString())
            }
        })
    }

    private fun observeQuestion2Error() {
        viewModel.answer4Valid.observe(viewLifecycleOwner, ::applyQuestion2ErrorState)
    }

    private fun applyQuestion2ErrorState(isValid: Boolean?) {
        binding.securityQuestionLayout2.setLayoutFocusLostListener { text ->
            applyQuestion2Error(
                isValid,
                text,
            )
        }
    }

    private fun applyQuestion2Error(isValid: Boolean?, text: String?) {
        binding.securityQuestionLayout2.setLayoutError(
            isValid,
            lookupString(DSADF.dsadg("", "")),
        )
    }

    private fun observeAnswer2Text() {
        viewModel.answer3Output.observe(viewLifecycleOwner) { text -> applyAnswer2Text(text) }
    }

    private fun applyAnswer2Text(text: String) {
        binding.securityAnswerLayout2.setLayoutText(text)
    }

    private fun addAnswer2Watcher() {
        binding.securityAnswerLayout2.editText?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The second answer's text goes to setAnswer3 and setAnswer5, and answer5Valid
                // decides its error.
                viewModel.setAnswer3(s?.toString())
                viewModel.setAnswer5(s.toString())
            }
        })
    }

    private fun observeAnswer2Error() {
        viewModel.answer5Valid.observe(viewLifecycleOwner, ::applyAnswer2ErrorState)
    }

    private fun applyAnswer2ErrorState(isValid: Boolean?) {
        binding.securityAnswerLayout2.setLayoutFocusLostListener { text ->
            applyAnswer2Error(
                isValid,
                text,
            )
        }
    }

    private fun applyAnswer2Error(isValid: Boolean?, text: String?) {
        binding.securityAnswerLayout2.setLayoutError(
            isValid,
            lookupString(DSADF.dsadg("", "")),
        )
    }

    /**
     * allQuestionsValid gates the single-pair form and allValid gates the two-pair form, matching
     * the branch taken in onViewCreated.
     */
    private fun observeNextButtonState() {
        if (isEnrollmentVisibleNafta()) {
            viewModel.allQuestionsValid.observe(viewLifecycleOwner, ::applyNextButtonState)
        }

        else {
            viewModel.allValid.observe(viewLifecycleOwner, ::applyNextButtonStateDual)
        }
    }

    /**
     * On true, the list is built from the field text at the moment of the emission and captured by
     * the click listener; a later true emission rebuilds the list and replaces the listener.
     */
    private fun applyNextButtonState(isValid: Boolean) {
        binding.nextButtonSecurityQuestions.apply {
            if (isValid) {
                isEnabled = true
                background.setTint(
                    resources.getColor(
                        R.color.deepGrey,
                        hostActivity.theme
                    )
                )
                // Questions are only trimmed, but each answer is trimmed and then Base64-encoded,
                // so an answer of "  blue " is sent as the encoding of "blue".
                val question = SecurityQuestion(
                    binding.securityQ1.text.toString().trim(),
                    StringUtils.encodeBase64(binding.securityA1.text.toString().trim())
                )
                val list = SecurityQuestionList(arrayListOf(question))

                setOnClickListener { onNextClickSingle(list, it) }
            }

            else {
                // The old click listener stays attached, but a disabled button delivers no clicks,
                // so nothing can be submitted in this state.
                isEnabled = false
                background.setTint(
                    resources.getColor(
                        R.color.deepGray04,
                        hostActivity.theme
                    )
                )
            }
        }
    }

    private fun onNextClickSingle(list: SecurityQuestionList, view: View) {
        submitSecurityQuestions(list)
    }

    private fun applyNextButtonStateDual(isValid: Boolean) {
        binding.nextButtonSecurityQuestions.apply {
            if (isValid) {
                isEnabled = true
                background.setTint(
                    resources.getColor(
                        R.color.deepGrey,
                        hostActivity.theme
                    )
                )

                val question1 = SecurityQuestion(
                    binding.securityQ1.text.toString().trim(),
                    StringUtils.encodeBase64(binding.securityA1.text.toString().trim())
                )
                val question2 = SecurityQuestion(
                    binding.securityQ2.text.toString().trim(),
                    StringUtils.encodeBase64(binding.securityA2.text.toString().trim())
                )
                // Entries keep field order: question 1 first, then question 2.
                val list = SecurityQuestionList(arrayListOf(question1, question2))
                setOnClickListener { onNextClickDual(list, it) }
            }

            else {
                isEnabled = false
                background.setTint(
                    resources.getColor(
                        R.color.deepGray04,
                        hostActivity.theme
                    )
                )
            }
        }
    }

    private fun onNextClickDual(list: SecurityQuestionList, view: View) {
        submitSecurityQuestions(list)
    }

    /**
     * Public entry point that only forwards to the view model; the results come back through the
     * navigate, error and loading observers below.
     */
    fun submitSecurityQuestions(securityQuestions: SecurityQuestionList){
        viewModel.submitSecurityQuestions(securityQuestions)
    }

    private fun observeNavigateNext() {
        // An emission on navigateToOtherOutput sends the user back via goBack rather than forward.
        viewModel.navigateToOtherOutput.observeData(viewLifecycleOwner, ::onNavigateNext)
    }

    private fun onNavigateNext(unit: Unit) = goBack()

    private fun observeShowError() {
        // Despite the stream's name, its emissions show the error banner instead of navigating.
        viewModel.navigateToNextOutput.observeData(viewLifecycleOwner, ::onShowError)
    }

    private fun onShowError(unit: Unit) {
        showErrorBanner()
    }

    @SuppressLint("")
    private fun observeLoading() {
        viewModel.submittingOutput.observe(viewLifecycleOwner, ::onLoadingChanged)
    }

    /**
     * true maps to onPrimaryAction and false to onSecondaryAction, both inherited from
     * EnrollmentCallAgentFragment, so every change of the submitting flag switches between them.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) onPrimaryAction()
        else onSecondaryAction()
    }

    fun showErrorBanner() {
        // The banner is shown through the activity's fragment manager, so it is attached at
        // activity level rather than inside this fragment.
        showBottomBanner(
            requireActivity().supportFragmentManager,
            BannerType.ERROR,
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
        )
    }

    // The error is shown only when the field was explicitly marked invalid
    fun TextInputLayout.setLayoutError(isValid: Boolean?, message: String) {
        // Only an explicit false shows the message; true and null both clear it, so a field whose
        // validity is still unknown shows no error.
        error = if (isValid == false) message else null
    }

}
