/*
 * Collects a new four-digit PIN. Each keystroke goes to the activity-scoped LoginViewModel2, whose
 * password and passwordValid streams drive the PIN field and whether the confirm button is
 * enabled. Confirm calls submitPinUpdate. An emission on resendEvents moves to the success screen,
 * and one on errors shows a top error banner.
 */
package com.zaldetra.global.myuconnect.fragment.changePin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.dialog.DialogHelper
import ui.progress.TextCounterDrawable
import app.ui.base.BaseLoginFragment
import app.util.observeData
import app.util2.adjustForSoftInput
import app.util2.hideKeyboard
import app.util2.lookupString
import app.util2.setEnabledWithAlpha
import app.util2.setTextIfChanged
import app.vehicle.viewmodel.LoginViewModel2
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.textinputotpview.TextInputOtpView

class EnterNewPinChangeFragment : BaseLoginFragment() {

    /**
     * Scoped to the host activity, so every fragment of that activity asking for LoginViewModel2
     * gets this same instance and its state.
     */
    private val viewModel by activityViewModels<LoginViewModel2>()

    /**
     * Only assigned in onViewCreated; every use goes through ?. so a missing view is skipped
     * instead of crashing.
     */
    private var pinOtpView: TextInputOtpView? = null
    private var confirmButton: LocalizedButton? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_pin_enter_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pinOtpView = view.findViewById(R.id.pin_otpView)
        confirmButton = view.findViewById<LocalizedButton>(R.id.confirm_button)?.apply {

            setStyles(
                LocalizedButton.Style.BLACK_SEMIBOLD,
                LocalizedButton.Style.GREY_SEMIBOLD
            )

            setOnClickListener {
                viewModel.submitPinUpdate()
            }
        }


        setupIsNewPinValid()
        setupNewPin()
        setupPinOtpView()
        setupSuccessEvent()
        setupErrorEvent()
    }

    private fun setupSuccessEvent() {
        // Any emission on resendEvents, whatever its value, counts as a successful update.
        observeData(viewModel.resendEvents, viewLifecycleOwner) {
            findNavController().navigate(R.id.openSuccessChangePinFragment)
        }
    }

    fun setupNewPin() {
        viewModel.password.observe(viewLifecycleOwner) { pin ->
            pinOtpView?.setTextIfChanged(pin)

            // This only ever enables the button: a 4-character pin turns it on, while shorter or
            // null pins leave its state to the passwordValid observer.
            if (pin != null && pin.length == 4) {
                confirmButton?.setEnabledWithAlpha(true)
            }
        }
    }

    fun setupIsNewPinValid() {
        viewModel.passwordValid.observe(viewLifecycleOwner) { isValid ->
            confirmButton?.setEnabledWithAlpha(isValid)
        }
    }

    private fun setupPinOtpView() {
        pinOtpView?.let { otpView ->
            otpView.setBackground(
                TextCounterDrawable(
                    otpView,
                    resources.getColor(R.color.light_grey, null)
                )
            )
        }

        // Each edit is sent to setPassword, and the password observer writes the value back
        // through setTextIfChanged.
        pinOtpView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.setPassword(s?.toString())
            }
        })
    }


    private fun setupErrorEvent() {
        observeData(viewModel.errors, viewLifecycleOwner) {
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString("PP_59"),
                lookupString("PP_71")
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // requestFocus returns true only when the PIN field took focus; then the window is
        // adjusted for the soft keyboard, otherwise the keyboard is hidden.
        if (pinOtpView?.requestFocus() == true) {
            hostActivity.adjustForSoftInput()
        } else {
            hostActivity.hideKeyboard()
        }
    }
}
