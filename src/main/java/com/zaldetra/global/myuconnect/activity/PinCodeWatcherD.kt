/*
 * Keeps the next button in step with a PIN input by handing each new text to
 * PinActivity.refreshNextButton; the remaining hooks do nothing.
 */
package com.zaldetra.global.myuconnect.activity

import android.text.Editable
import android.text.TextWatcher

internal class PinCodeWatcherD(
    private val activity: PinActivity
) : TextWatcher {


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        PinActivity.refreshNextButton(activity, s)
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
