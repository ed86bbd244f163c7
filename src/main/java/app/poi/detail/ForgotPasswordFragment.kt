/*
 * Runs a password-reset screen inside an OverlayActivity: an email field and a submit button send
 * the typed address through ServiceSchedulerApi, and the answer replaces the form with a message
 * panel. onActivityCreated wires the host, field and button, and every later step goes through the
 * binding, which exists only between onCreateView and onDestroyView. Success and failure both
 * change the overlay title and send an analytics event. A failure also registers the fragment as
 * the overlay's back listener, so onBackRequested can restore the form. The host's promo is hidden
 * while paused and shown again on resume.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.lifecycleScope

import app.ui.base.BaseLoginFragment
import app.ui.base2.VehicleRefreshListener
import app.network.request.ServiceSchedulerApi
import app.util.AnalyticsTracker2
import app.util2.makeGone
import app.util2.show

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.databinding.FragmentForgotPasswordBinding
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForgotPasswordFragment : BaseLoginFragment(), OverlayActivity.BackListener, VehicleRefreshListener {

    /**
     * Non-null only between onCreateView and onDestroyView, and every !! access below relies on
     * that.
     */
    var binding: FragmentForgotPasswordBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentForgotPasswordBinding.inflate(inflater,container,false)
        return binding?.root!!
    }

    var overlayActivity : OverlayActivity? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host is any other activity type.
        overlayActivity = this.hostActivity as OverlayActivity
        overlayActivity!!.setOverlayTitle(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
        overlayActivity!!.setLocalizedTitle(DSADF.dsadg("", ""))
        // Registers this fragment so onRefresh moves focus to focusLayout.
        overlayActivity!!.setVehicleRefreshListener(this)
        showFormState()
        setupEmailField()
        // Set after setupEmailField, so the prefill there cannot send a request.
        binding!!.buttonForgotPassword.setOnClickListener { sendResetRequest() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRefresh() {
        binding!!.focusLayout?.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        overlayActivity!!.setPromoVisible(false)
    }

    override fun onResume() {
        super.onResume()
        overlayActivity!!.setPromoVisible(true)
    }

    /*
     * Actions
     *
     **/
    private fun sendResetRequest() {
        // Loading state and a locked field keep the address fixed while the request runs.
        binding!!.buttonForgotPassword.setLoading(true)
        binding!!.emailTitleText.isEnabled = false
        // Tied to the view lifecycle, so the coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val req = serviceApi as ServiceSchedulerApi
            val email = binding!!.emailTitleText.text.toString()
            // The body of the success reply is ignored; only the arrival of the callback matters.
            val response = Response.Listener { _: String ->
                binding!!.buttonForgotPassword?.setLoading(false)
                showStatusMessage(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            }
            val error = Response.ErrorListener { error: VolleyError ->
                if (error.cause is ApiException) {
                    if ((error.cause as ApiException).errorName == DSADF.dsadg("", "")) {
                        showFailureMessage(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                    } else {
                        showFailureMessage(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                    }
                } else {
                    showFailureMessage(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                }
                binding!!.buttonForgotPassword?.setLoading(false)
                overlayActivity?.hideLoader()
                // After a failure, back presses reach onBackRequested, which brings back the form.
                overlayActivity?.setBackListener(this@ForgotPasswordFragment)
            }
            req.requestPasswordReset(email, response, error, hostActivity)
        }

    }

    /*
     * Field Validation
     */
    private fun setupEmailField() {
        // Remove spaces when focus is lost, move the cursor to the end when focus is gained
        binding!!.emailTitleText.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            val text = binding!!.emailTitleText.text ?: return@setOnFocusChangeListener
            // An empty field has no spaces to strip and no cursor to move.
            if (text.isEmpty()) return@setOnFocusChangeListener
            if (hasFocus) {
                binding!!.emailTitleText.setSelection(text.length)
            } else {
                // setText triggers the TextWatcher, so the button state is recomputed from the
                // stripped text.
                binding!!.emailTitleText.setText(StringUtils.removeSpace(text.toString()))
            }
        }

        // Control Submit button accordingly
        binding!!.emailTitleText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input counts as empty, so a field holding only spaces trims to
                // nothing and keeps the button disabled.
                val nonEmpty = s.toString().trim().isNotEmpty()
                if (nonEmpty) binding!!.buttonForgotPassword.setEnabledAppearance()
                else binding!!.buttonForgotPassword.setDisabledAppearance()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The prefill runs after the watcher is attached, so it fires onTextChanged and the button
        // starts with the right appearance.
        binding!!.emailTitleText.setText(DSADF.dsadg("", ""))
        binding!!.focusLayout?.requestFocus()
    }

    private fun showFormState() {
        binding!!.inputLayoutEmail.show()
        binding!!.buttonForgotPassword.show()
        binding!!.messageForgotPassword.makeGone()
    }

    /**
     * Reverses showFormState, leaving only the message panel visible.
     */
    private fun showMessageState() {
        binding!!.inputLayoutEmail.makeGone()
        binding!!.buttonForgotPassword.makeGone()
        binding!!.messageForgotPassword.show()
    }

    /**
     * The message becomes the panel text and the status becomes the overlay title, both read
     * through getStringfromJson.
     */
    private fun showStatusMessage(status: String, message: String) {
        showMessageState()
        AnalyticsTracker2.sendTrackingEvent(this.hostActivity, this, DSADF.dsadg("", ""))
        binding!!.messageForgotPassword.text = StringUtils.getStringfromJson(message)
        overlayActivity?.setOverlayTitle(StringUtils.getStringfromJson(status))
        overlayActivity?.setLocalizedOverlayTitle(DSADF.dsadg("", ""))
    }

    private fun showFailureMessage(status: String, message: String) {
        showMessageState()
        AnalyticsTracker2.sendTrackingEvent(this.hostActivity, this, DSADF.dsadg("", ""))
        binding!!.messageForgotPassword.text = StringUtils.getStringfromJson(message)
        overlayActivity?.setOverlayTitle(StringUtils.getStringfromJson(status))
        overlayActivity?.setLocalizedOverlayTitle(DSADF.dsadg("", ""))
    }

    override fun onBackRequested() {
        showFormState()
        overlayActivity!!.setOverlayTitle(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
        overlayActivity!!.setLocalizedOverlayTitle(DSADF.dsadg("", ""))
        // Unlocks the field that sendResetRequest disabled.
        binding!!.emailTitleText.isEnabled = true
    }
}
