/*
 * A check box whose text is looked up through lookupString and whose content description follows
 * its checked state. Construction reads a style key and two toggle texts from XML, applies the key
 * as the text style, then localizes the current text. Afterwards setChecked, setCheckedText and
 * setUncheckedText each call updateContentDescription, which picks the checked or unchecked text.
 */
package com.zaldetra.global.myuconnect.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import app.dialog.navigation.ComfortStyleables
import app.util2.applyTextStyle
import app.util2.formatPositional
import app.util2.joinTranslated
import app.util2.lookupString

@SuppressLint("CustomViewStyleable")
class LocalizedCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    private var checkedText: String? = null
    private var uncheckedText: String? = null
    val localizationKey:String?
    init {
        var array = context.obtainStyledAttributes(
            attrs,
            ComfortStyleables.ComfortSettingsStyleable.LocalizedView, defStyleAttr, 0
        )

        // Index 2 of LocalizedView is the style key; when it is null no style is applied.
        localizationKey = array.getString(2)

        array.recycle()

        array = context.obtainStyledAttributes(
            attrs,
            ComfortStyleables.ComfortSettingsStyleable.LocalizedToggle, defStyleAttr, 0
        )

        // Index 0 of LocalizedToggle holds the checked text and index 1 the unchecked one; a
        // missing attribute leaves the field null.
        checkedText = array.getTextArray(0)?.joinTranslated()
        uncheckedText = array.getTextArray(1)?.joinTranslated()

        array.recycle()

        localizationKey?.let {
            this.applyTextStyle(it)
        }
        // Text set in XML is treated as a key and replaced by its looked-up value; null text stays
        // null.
        this.setText(getText()?.toString()?.lookupString())
        updateContentDescription()
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        updateContentDescription()
    }

    fun setCheckedText(keys: Array<CharSequence>, vararg args: Any) {
        checkedText = keys.joinTranslated().formatPositional(*args)
        updateContentDescription()
    }

    fun setUncheckedText(keys: Array<CharSequence>, vararg args: Any) {
        uncheckedText = keys.joinTranslated().formatPositional(*args)
        updateContentDescription()
    }

    /**
     * Acts only once both texts exist: checked with both set gives checkedText. If either is null
     * the description is left as it was, which also covers calls made before init assigns them.
     */
    private fun updateContentDescription() {
        if(checkedText !=null && uncheckedText !=null) {
            contentDescription = if (isChecked) checkedText else uncheckedText
        }
    }
}
