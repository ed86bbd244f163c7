/*
 * Re-checks PinActivity's continue button on every edit, passing the field, the layout flag and
 * the optional second field fixed at construction.
 */
package com.zaldetra.global.myuconnect.activity

import android.text.Editable
import android.text.TextWatcher

import com.zaldetra.global.myuconnect.view.LocalizedEditText

internal class PinFieldWatcher(
    private val activity: PinActivity,
    private val field: LocalizedEditText,
    private val useForgotLayout: Boolean,
    private val secondaryField: LocalizedEditText?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The edited text s is not passed, so the button state comes from the fields themselves.
        PinActivity.refreshContinueButton(activity, field, useForgotLayout, secondaryField)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
