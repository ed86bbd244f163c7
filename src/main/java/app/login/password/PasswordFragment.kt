/*
 * Collects a password inside a login overlay and submits it with the login parameters passed to
 * newInstance. The host OverlayActivity is cast once and then handles the title, back handling,
 * error display and closing. The view binding is set in onCreateView, and later steps reach it
 * through requireBinding, so they must run after onCreateView. A text watcher enables submit only
 * when the trimmed length is 8 to 20. Submitting locks the form until a Volley success closes the
 * overlay or an error reopens it.
 */
package app.login.password

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.base.BaseLoginFragment
import app.network.request.ServiceSchedulerApi
import app.ui.base2.VehicleRefreshListener
import app.util2.show
import com.android.volley.Response
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.databinding.FragmentSocialLoginMessageBinding
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF

/**
 * Password input fragment for login.
 */
class PasswordFragment : BaseLoginFragment(), OverlayActivity.BackListener, VehicleRefreshListener {

    /**
     * Null until onCreateView inflates the layout; requireBinding throws if it is called before
     * that.
     */
    private var binding: FragmentSocialLoginMessageBinding? = null

    private fun requireBinding(): FragmentSocialLoginMessageBinding = binding!!
    /**
     * The cast happens lazily on first use, which must come after the fragment is attached to its
     * host.
     */
    private val overlayActivity: OverlayActivity by lazy { hostActivity as OverlayActivity }
    /**
     * Set only by newInstance and not stored in the arguments Bundle; onSubmitClick does nothing
     * while this is null.
     */
    private var params: Map<String, Any>? = null

    companion object {
        fun newInstance(arguments: Map<String, Any>?): PasswordFragment {
            val fragment = PasswordFragment()
            fragment.params = arguments
            return fragment
        }
    }

    /**
     * Moving focus to focusLayout takes it off the password field, which makes
     * onPasswordFocusChanged strip spaces if the field held focus.
     */
    override fun onRefresh() {
        val focusLayout = view?.findViewById<LinearLayout>(R.id.focusLayout)
        focusLayout?.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSocialLoginMessageBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * The watcher is attached in setupPasswordField before the click listeners are set, so the
     * button state already matches the initial text when clicks become possible.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        overlayActivity.setOverlayTitle(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
        overlayActivity.setBackListener(this)

        val forgotPasswordText = SpannableString(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
        // Underlines the whole text, from index 0 to its length, with no span flags.
        forgotPasswordText.setSpan(UnderlineSpan(), 0, forgotPasswordText.length, 0)
        requireBinding().forgotPassword.text = forgotPasswordText

        applyStyles()
        setupPasswordField()

        requireBinding().forgotPassword.setOnClickListener { onForgotPasswordClick(it) }
        requireBinding().buttonSubmit.setOnClickListener { onSubmitClick(it) }
    }

    private fun onForgotPasswordClick(v: View) {
        onForgotPassword()
    }

    private fun onSubmitClick(v: View) {
        val params = params

        if (params != null) {
            var email = DSADF.dsadg("", "")
            // Email comes straight from params, or else from a nested HashMap under another key;
            // if neither holds it, the default from DSADF.dsadg is kept.
            if (params.containsKey(DSADF.dsadg("", ""))) {
                email = params[DSADF.dsadg("", "")] as String
            } else if (params.containsKey(DSADF.dsadg("", ""))) {
                val nested = params[DSADF.dsadg("", "")] as HashMap<*, *>
                if (nested.containsKey(DSADF.dsadg("", ""))) {
                    email = nested[DSADF.dsadg("", "")] as String
                }
            }

            // Vin and brand keep their DSADF.dsadg defaults when params lack the matching key.
            var vin = DSADF.dsadg("", "")
            if (params.containsKey(DSADF.dsadg("", ""))) {
                vin = params[DSADF.dsadg("", "")] as String
            }

            var brand = DSADF.dsadg("", "")
            if (params.containsKey(DSADF.dsadg("", ""))) {
                brand = params[DSADF.dsadg("", "")] as String
            }

            // The watcher trims only for its length check, so this reads the field's text as it
            // stands.
            val password = requireBinding().pwdTitleText.text.toString()

            // Locks the input during the request; only onLoginError's branch or onBackRequested
            // re-enables it.
            requireBinding().pwdTitleText.isEnabled = false
            requireBinding().buttonSubmit.setLoading(true)

            (serviceApi as ServiceSchedulerApi).sendSignedRequest(
                email, password, brand, DSADF.dsadg("", ""), vin, false,
                Response.Listener { response -> onLoginSuccess(response) },
                Response.ErrorListener { error -> onLoginError(error) },
                overlayActivity
            )
        }
    }

    /**
     * The response body is ignored; any success simply closes the overlay.
     */
    private fun onLoginSuccess(response: String) {
        overlayActivity.closeOverlay()
    }

    private fun onLoginError(error: VolleyError) {
        // When errorName differs from the DSADF.dsadg value, the form is reset: the field is
        // cleared, the visibility toggle hidden, the field re-enabled, loading stopped and submit
        // deactivated. Otherwise the form stays locked, and the error is shown in both cases.
        if ((error.cause as ApiException).errorName != DSADF.dsadg("", "")) {
            requireBinding().pwdTitleText.setText(DSADF.dsadg("", ""))
            requireBinding().inputLayoutPassword.isPasswordVisibilityToggleEnabled = false
            requireBinding().pwdTitleText.isEnabled = true
            requireBinding().buttonSubmit.setLoading(false)
            requireBinding().buttonSubmit.deactivate()
        }
        overlayActivity.showApiError((error.cause as ApiException).errorName, error.message)
    }

    /**
     * Keeps the host's resumed flag matched to this fragment's lifecycle; onResume sets it back to
     * true.
     */
    override fun onPause() {
        super.onPause()
        overlayActivity.setFragmentResumed(false)
    }

    override fun onResume() {
        super.onResume()
        overlayActivity.setFragmentResumed(true)
    }

    /**
     * The watcher is added before setText, so the initial text runs through it and sets the button
     * state and toggle; focus then moves away so the field starts unfocused.
     */
    private fun setupPasswordField() {
        requireBinding().pwdTitleText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onPasswordFocusChanged(v, hasFocus) }
        requireBinding().pwdTitleText.addTextChangedListener(PasswordTextWatcher())
        requireBinding().pwdTitleText.setText(DSADF.dsadg("", ""))

        val focusLayout = view?.findViewById<LinearLayout>(R.id.focusLayout)
        focusLayout?.requestFocus()
    }

    /**
     * Empty or null text is left alone. Gaining focus moves the caret to the end. Losing focus
     * rewrites the text through StringUtils.removeSpace, which runs the watcher again.
     */
    private fun onPasswordFocusChanged(v: View, hasFocus: Boolean) {
        val text = requireBinding().pwdTitleText.text
        if (text != null && text.length != 0) {
            if (hasFocus) {
                requireBinding().pwdTitleText.setSelection(text!!.length)
            } else {
                requireBinding().pwdTitleText.setText(StringUtils.removeSpace(text!!.toString()))
            }
        }
    }

    private fun applyStyles() {
        show(requireBinding().inputLayoutPassword)
        show(requireBinding().buttonSubmit)
    }

    /**
     * Restores the views, titles and the field's enabled state; the submit button's loading state
     * is not reset here.
     */
    override fun onBackRequested() {
        applyStyles()
        overlayActivity.setOverlayTitle(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
        overlayActivity.setLocalizedOverlayTitle(DSADF.dsadg("", ""))
        requireBinding().pwdTitleText.isEnabled = true
    }

    private fun onForgotPassword() {
        overlayActivity.showContent(OverlayActivity.OverlayContents.OverlayActivityContent.FORGOT_PASSWORD, null)
    }

    private inner class PasswordTextWatcher : TextWatcher {
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            val password = charSequence.toString().trim()
            // Example: "abcd1234" has length 8 and activates submit; "  abcdefg " trims to 7 and
            // deactivates it; 21 characters also deactivate it.
            if (password.isNotEmpty() && password.length >= 8 && password.length < 21) {
                requireBinding().buttonSubmit.activate()
            } else {
                requireBinding().buttonSubmit.deactivate()
            }
            // Any edit turns the visibility toggle back on, undoing the change onLoginError made
            // once the user types again.
            requireBinding().inputLayoutPassword.isPasswordVisibilityToggleEnabled = true
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(editable: Editable?) {}
    }
}
