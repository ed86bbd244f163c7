/*
 * First step of changing the PIN, where the user enters the current PIN. Each edit in the OTP view
 * is written to an activity-scoped LoginViewModel2 as its username. Once that value is exactly
 * four characters and usernameValid reports true, resendPin is called. A pinUpdateEvents emission
 * moves on to the new-PIN screen. An error whose HTTP status is 423 restarts PinActivity in a
 * locked mode and finishes the host activity. Any other status shows the inline error text.
 * Because the view model is shared at activity scope, the next step reads the same state.
 */
package com.zaldetra.global.myuconnect.fragment.changePin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseLoginFragment
import app.util.observeData
import app.util2.adjustForSoftInput
import app.util2.hideKeyboard
import app.util2.makeGone
import app.util2.setTextIfChanged
import app.util2.show
import app.vehicle.viewmodel.LoginViewModel2
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.textinputotpview.TextInputOtpView
import ui.progress.TextCounterDrawable

class EnterCurrentPinChangeFragment : BaseLoginFragment() {

    val viewModel: LoginViewModel2 by activityViewModels()
    var pinOtpView: TextInputOtpView? = null
    var errorTextView: LocalizedTextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_pin_enter_current, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pinOtpView = view.findViewById(R.id.pin_otpView)
        errorTextView = view.findViewById(R.id.error_textView)

        // These run after both views are looked up, because each setup reaches pinOtpView or
        // errorTextView.
        setupPin()
        setupPinOtpView()
        setupErrorEvent()
        setupSuccessEvent()

    }

    fun setupSuccessEvent() {
        viewModel.pinUpdateEvents.observeData(viewLifecycleOwner) {

            // Any error left from an earlier attempt is hidden before moving on to the new-PIN
            // step.
            errorTextView?.let { makeGone(it) }
            findNavController().navigate(R.id.openEnterNewPinChangeFragment)

        }
    }

    private fun setupErrorEvent() {
        // The error is unwrapped from its cause to an ApiException and then to a VolleyError. Only
        // errors that carry an HTTP response are handled: a 423 starts the locked flow, any other
        // code such as 401 shows the error text, and errors with no response change nothing.
        viewModel.errors.observeData(viewLifecycleOwner) { throwable ->
            val apiException = throwable.cause as ApiException?
            val volleyError = apiException?.exception as VolleyError?
            if (volleyError?.networkResponse != null) {
                when (volleyError.networkResponse.statusCode) {
                    // 423 Locked: the PIN is blocked
                    423 -> {
                        val errorTitle = apiException?.errorName

                        // CLEAR_TOP plus these extras open PinActivity as a locked PIN prompt,
                        // passing the server's error name and this fragment's canonical class
                        // name.
                        val intent = Intent(context, PinActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("PinChangeMode", 0)
                        intent.putExtra("AskPinMode", true)
                        intent.putExtra("AvoidPinLockLogout", true)
                        intent.putExtra("status", "Locked")
                        intent.putExtra("nameExtra", errorTitle)
                        intent.putExtra(
                            "CURRENT_FRAGMENT",
                            EnterCurrentPinChangeFragment::class.java.canonicalName
                        )
                        hostActivity.startActivityForResultAnimated(
                            intent,
                            102,
                            R.anim.anim_slide_in_left
                        )
                        // The host activity is finished right after the launch, so the user cannot
                        // come back to this change flow.
                        hostActivity.finish()
                    }

                    else -> {
                        errorTextView?.let { show(it) }
                    }
                }

            }
        }
    }

    private fun setupPin() {
        viewModel.username.observe(viewLifecycleOwner) { value ->
            pinOtpView?.let { it.setTextIfChanged(value) }
            // Only a value of exactly four characters goes on to the validity check. For example,
            // "123" is skipped and "1234" registers an observer that calls resendPin when
            // usernameValid emits true.
            if (value != null && value.length == 4) {
                viewModel.usernameValid.observe(viewLifecycleOwner) {
                    when (it) {
                        true -> viewModel.resendPin()
                        else -> { /* do nothing */
                        }
                    }
                }
            }
        }
    }

    private fun setupPinOtpView() {
        pinOtpView?.let {
            // The OTP view's background is replaced with a TextCounterDrawable drawn from the view
            // itself, in light grey.
            it.background = TextCounterDrawable(
                it,
                resources.getColor(R.color.light_grey, null)
            )
        }
        pinOtpView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The full text, or null, is sent on each edit, which feeds the username observer
                // in setupPin.
                viewModel.setUsername(editable?.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown only when the OTP view actually takes focus. Otherwise it is
        // hidden.
        if (pinOtpView?.requestFocus() == true) {
            // Show keyboard
            hostActivity.adjustForSoftInput()
        } else {
            // Hide keyboard
            hostActivity.hideKeyboard()
        }

    }
}

/** Starts [intent] for a result with the [enterAnim] slide in, the screen below staying still. */
private fun Activity.startActivityForResultAnimated(intent: Intent, requestCode: Int, @AnimRes enterAnim: Int) {
    startActivityForResult(intent, requestCode)
    // This must follow the launch so the new screen slides in with enterAnim while the current one
    // uses no_animation.
    overridePendingTransition(enterAnim, R.anim.no_animation)
}
