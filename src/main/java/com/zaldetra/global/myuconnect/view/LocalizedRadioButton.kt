/*
 * Radio button that, while being built from XML, reads a style name and a text array from the
 * localizedView styleable. It applies the style, sets its accessibility description from the
 * joined array, and then replaces its own text with the result of StringUtils.getStringfromJson.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import app.dialog.navigation.ComfortStyleables
import app.util2.applyTextStyle
import app.util2.joinTranslated
import com.zaldetra.global.myuconnect.utils.StringUtils

class LocalizedRadioButton : AppCompatRadioButton {

    private var labelText: String? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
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

        val spokenText = typedArray.getTextArray(0)
        contentDescription = spokenText?.joinTranslated()
        typedArray.recycle()

        labelText?.let {
            applyTextStyle(it)
        }

        // The text read here was already set from the XML by the superclass constructor, so this
        // step must stay after the super call. It is rewritten once, at creation only.
        text = StringUtils.getStringfromJson(text.toString())
    }
}
