/*
 * Text input layout that styles itself and its hint from XML, and gives its end icon two
 * accessibility descriptions that swap on each tap. parseAttributes reads the style name from
 * localizedView and the two joined arrays from localizedTextInputLayout, then starts the icon on
 * the first description. It installs the click handler last because the handler depends on both
 * descriptions. togglePasswordVisibility switches the inner EditText between masked and plain
 * text, restores the cursor, and then calls toggleEndIconDescription.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import app.dialog.navigation.ComfortStyleables
import app.util2.setStyle
import app.util2.joinTranslated
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.google.android.material.textfield.TextInputLayout

class LocalizedTextInputLayout : TextInputLayout {

    private var labelText: String? = null
    private var endIconDescriptionFirst: String? = null
    private var endIconDescriptionSecond: String? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        parseAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        parseAttributes(context, attrs)
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            ComfortStyleables.ComfortSettingsStyleable.localizedView,
            0,
            0
        )
        labelText = typedArray.getString(2)
        typedArray.recycle()

        labelText?.let { setStyle(it) }

        // This runs after the super constructor, so hint already holds the XML value that
        // StringUtils.getStringfromJson receives.
        hint = StringUtils.getStringfromJson(hint.toString())

        val secondTypedArray = context.obtainStyledAttributes(
            attrs,
            ComfortStyleables.ComfortSettingsStyleable.localizedTextInputLayout,
            0,
            0
        )
        endIconDescriptionFirst = secondTypedArray.getTextArray(0)
            ?.joinTranslated()

        endIconDescriptionSecond = secondTypedArray.getTextArray(1)
            ?.joinTranslated()
        secondTypedArray.recycle()

        endIconContentDescription = endIconDescriptionFirst

        setupEndIconClickListener()
    }

    /**
     * With first A and second B, a current A becomes B and a current B becomes A. Any other
     * current value, null included, resets to A.
     */
    fun toggleEndIconDescription() {
        // Determine the current end icon content description
        val currentDescription = endIconContentDescription

        // Toggle the content description
        endIconContentDescription = if (currentDescription == endIconDescriptionFirst) {
            endIconDescriptionSecond
        } else {
            endIconDescriptionFirst
        }
    }

    private fun setupEndIconClickListener() {
        // Without both descriptions no handler is installed, and the end icon keeps whatever
        // listener it already had.
        if (endIconDescriptionFirst != null && endIconDescriptionSecond != null) {
            setEndIconOnClickListener { view ->
                togglePasswordVisibility(this, view)
            }
        }
    }

    companion object {
        fun togglePasswordVisibility(textInputLayout: LocalizedTextInputLayout, view: View) {
            val editText: EditText? = textInputLayout.editText
            // The cursor position is captured before the transformation changes so setSelection
            // below can restore it; it is 0 when there is no EditText.
            val selectionEnd = editText?.selectionEnd ?: 0
            // This is true when the masking method is installed. In that case the method is
            // cleared so the text shows; otherwise masking is put back.
            val isPasswordVisible: Boolean = editText?.transformationMethod is PasswordTransformationMethod

            if (isPasswordVisible) {
                editText?.transformationMethod = null
            } else {
                editText?.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            // Maintain cursor position
            editText?.setSelection(selectionEnd)

            // Toggle the content description
            textInputLayout.toggleEndIconDescription()
        }
    }

}
