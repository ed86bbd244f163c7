/*
 * Enables a next button while the passcode field holds text, and rechecks this on every text
 * change.
 */
package com.zaldetra.global.myuconnect.activity

import android.text.Editable
import android.text.TextWatcher
import app.util2.hasTextChars
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedEditText

class PinPasscodeTextWatcher( val editText: LocalizedEditText) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The button is searched for inside the edit text's own view tree, and if it is not found
        // the change is ignored.
        val next = editText.findViewById<LocalizedButton?>(R.id.button_passcode_next)
        next ?: return
        val enabled = s.hasTextChars()

        next.isEnabled = enabled
        // Both styles are passed on every change, whatever the enabled state.
        next.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
    }
}
