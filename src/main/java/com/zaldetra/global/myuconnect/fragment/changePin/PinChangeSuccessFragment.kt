/*
 * Final screen of the PIN change flow, reached after a successful update. Both the system back
 * action and the finish button close the whole host activity instead of returning to the PIN entry
 * screen.
 */
package com.zaldetra.global.myuconnect.fragment.changePin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedButton

class PinChangeSuccessFragment : BaseLoginFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_pin_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackPressedButton()
        setupFinishButton()
    }

    fun setupBackPressedButton() {
        // Tied to this fragment's lifecycle, so the callback only intercepts back presses while
        // the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            hostActivity.finish()
        }
    }

    private fun setupFinishButton() {
        view?.findViewById<LocalizedButton>(R.id.pin_finish_button)?.setOnClickListener {
            hostActivity.finish()
        }
    }
}
