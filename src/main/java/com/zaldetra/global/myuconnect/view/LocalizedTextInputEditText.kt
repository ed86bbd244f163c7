package com.zaldetra.global.myuconnect.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.dialog.navigation.ComfortStyleables
import app.util2.applyTextStyle

@SuppressLint("CustomViewStyleable")
class LocalizedTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    init {
        // Retrieve the attributes associated with this custom view.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            ComfortStyleables.ComfortSettingsStyleable.localizedView,
            defStyleAttr,
            0
        )

        // If the text style attribute is present, apply it.
        typedArray.getString(2)
            ?.let { applyTextStyle(it) }

        // Recycle the TypedArray to free up resources.
        typedArray.recycle()
    }
}
