/*
 * A Material chip that applies a style key from XML, can localize its text, and keeps its content
 * description in step with its checked state. The init block reads the LocalizedView attributes,
 * then updateContentDescription picks the checked or unchecked text. setChecked and the two text
 * setters call it again, and the setContentDescription override runs every description through
 * lookupString before it is stored.
 */
package com.zaldetra.global.myuconnect.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.chip.Chip
import app.dialog.navigation.ComfortStyleables
import app.util2.setStyle
import app.util2.joinTranslated
import app.util2.formatPositional
import app.util2.lookupString

@SuppressLint("CustomViewStyleable")
class LocalizedChip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int =  com.fca.myconnect.iap.R.attr.chipStyle
) : Chip(context, attrs, defStyleAttr) {

    private var checkedText: String? = null
    private var uncheckedText: String? = null
    private var localizationKey: String? = null

    init {

        var array = context.obtainStyledAttributes(
            attrs,
            ComfortStyleables.ComfortSettingsStyleable.LocalizedView, defStyleAttr, 0
        )
        var toggleArray =
            context.obtainStyledAttributes(
                attrs,
                ComfortStyleables.ComfortSettingsStyleable.LocalizedToggle,
                defStyleAttr,
                0
            )
        // Index 2 is the style key; setStyleFromJson later replaces it and restyles the chip.
        localizationKey = array.getString(2)
        localizationKey?.let {
            setStyle(it)
        }

        // A true value at index 1 keeps the XML text as written; false or absent treats the text
        // as a key and looks it up.
        if(!array.getBoolean(1,false)){
            text= text?.toString()?.lookupString()
        }
        checkedText = array.getTextArray(0)?.joinTranslated()
        uncheckedText = array.getTextArray(1)?.joinTranslated()
        array.recycle()
        toggleArray.recycle()
        updateContentDescription()
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        updateContentDescription()


    }

    override fun setContentDescription(text: CharSequence?) {
        // Descriptions built by updateContentDescription, already joined by joinTranslated, go
        // through lookupString a second time here.
        super.setContentDescription(text?.toString()?.lookupString())
    }

    fun setStyleFromJson(key: String) {
        localizationKey=key
        this.setStyle(key)
    }

    private fun updateContentDescription() {
        if(checkedText !=null && uncheckedText !=null) {
            contentDescription = if (isChecked) checkedText else uncheckedText
        }
    }

    /**
     * Keys are joined by joinTranslated, then args are filled in by formatPositional; the
     * description changes right away only if the unchecked text is also set.
     */
    fun setCheckedText(keys: Array<CharSequence>, vararg args: Any) {
        checkedText = keys.joinTranslated().formatPositional(*args)
        updateContentDescription()
    }

    fun setUncheckedText(keys: Array<CharSequence>, vararg args: Any) {
        uncheckedText = keys.joinTranslated().formatPositional(*args)
        updateContentDescription()
    }


}
