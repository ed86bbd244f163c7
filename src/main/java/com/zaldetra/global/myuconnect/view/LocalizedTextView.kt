package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.dialog.navigation.ComfortStyleables
import app.util2.applyTextStyle
import app.util2.joinTranslated
import app.util2.lookupString
import com.zaldetra.global.myuconnect.utils.StringUtils

/**
 * Derivative of [AppCompatTextView] which accepts a Json style attribute which is used to apply some styling
 * to the View.
 *
 * On top of this, the text of the View is localized, unless the skip-localization attribute is set.
 *
 * Finally, if a content description label attribute is present,
 * it is localized and set as the accessibility label of the View.
 *
 * @constructor Instantiates a new LocalizedTextView
 */
open class LocalizedTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Inline-style, if present, can be applied to the view */
    var styleJson: String? = null

    /** Whether to skip localization of the text */
    var skipLocalization = false

    /** Content description label, only used if present */
    var contentDescriptionLabel: String? = null

    init {
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                    attrs,
                    ComfortStyleables.Styleable.ComfortSettingsStyleable,
                    0, 0)
            styleJson = typedArray.getString(2)
            skipLocalization = typedArray.getBoolean(1, false)
            contentDescriptionLabel = typedArray.getTextArray(0)?.joinTranslated()
            typedArray.recycle()
            applyLocalization()
        }
        localizeContentDescription()
    }

    private fun localizeContentDescription() {
        contentDescription?.toString()?.let {
            contentDescription = it.lookupString()
        }
    }

    fun setStyleFromJson(styleJson: String) {
        this.styleJson = styleJson
        applyLocalization()
    }

    fun setContentDescriptionLabel(sequences: Array<CharSequence>) {
        contentDescriptionLabel = sequences.joinTranslated()
        applyLocalization()
    }

    /** Applies the style, then localizes the text and sets the content description label */
    private fun applyLocalization() {
        styleJson?.let { applyTextStyle(it) }
        text = if (skipLocalization) text.toString() else StringUtils.getStringfromJson(text.toString())
        contentDescription = contentDescriptionLabel
    }
}
