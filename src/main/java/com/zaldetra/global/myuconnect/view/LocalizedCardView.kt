/*
 * Turns an XML label into the card's accessibility description: the init block reads the first
 * LocalizedView attribute as a text array, joins it with joinTranslated and passes it to
 * setContentDescription, whose override runs every description, from XML or code, through
 * lookupString.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import app.dialog.navigation.ComfortStyleables
import app.util2.joinTranslated
import app.util2.lookupString

class LocalizedCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var localizedDescription :String?= null
    init {
        // Without XML attributes nothing is read and the description stays unset.
        attrs?.let {
            val attributes = context.theme.obtainStyledAttributes(it , ComfortStyleables.ComfortSettingsStyleable.LocalizedView,0,0)
            val label = attributes.getTextArray(0)
            localizedDescription = label?.joinTranslated()
            attributes.recycle()
            setContentDescription(localizedDescription)
        }
    }

    override fun setContentDescription(text: CharSequence?) {
        super.setContentDescription(text?.toString()?.lookupString())
    }
}
