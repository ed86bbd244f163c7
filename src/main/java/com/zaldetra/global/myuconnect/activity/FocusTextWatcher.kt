/*
 * Watches the email field of a LoginActivity and clears errors on every change.
 */
package com.zaldetra.global.myuconnect.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import app.util2.makeGone
import com.fca.myconnect.iap.R

class FocusTextWatcher(private val activity: LoginActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.clearErrors()
    }

    override fun afterTextChanged(s: Editable?) {
        // When hasLastEmail is set and the email field has focus, the first edit clears the flag
        // and resets the field instead of starting login, and later edits take the else branch.
        // The !! is only reached when hasLastEmail is true, so emailEditText must be non-null
        // then.
        if (activity.hasLastEmail && activity.emailEditText!!.hasFocus()) {
            activity.hasLastEmail = false
            activity.resetEmailField()
        } else {
            activity.startLoginJob()
            activity.findViewById<ImageView>(R.id.biometrics_imageView)?.makeGone()
        }
    }

}
