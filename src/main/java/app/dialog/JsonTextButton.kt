/*
 * A MaterialButton that reads a label from the ComfortSettings attributes, applies a text style
 * chosen by that label, and then replaces its text with the result of
 * StringUtils.getStringfromJson on the current text.
 */
package app.dialog

import android.content.Context
import android.util.AttributeSet
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.google.android.material.button.MaterialButton
import app.dialog.navigation.ComfortStyleables
import app.util2.applyTextStyle

class JsonTextButton: MaterialButton {

    var label: String? = null

    /**
     * Skips applyAttributes, so no style is applied and the text is not converted.
     */
    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        applyAttributes(context, attrs)
    }


    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.ComfortSettings, 0, 0)

        label = typedArray.getString(2)

        typedArray.recycle()

        // The style is applied only when attribute index 2 is set; the text conversion runs either
        // way.
        label?.let {
            applyTextStyle(this, it)
        }

        // apply json text
        text = StringUtils.getStringfromJson(text.toString())

    }

}
