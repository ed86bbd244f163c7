/*
 * A floating action button whose content description comes from XML: when attributes are present,
 * the first LocalizedView attribute is read as a text array, joined with joinTranslated, kept in
 * localizationKey and set as the description.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import com.fca.myconnect.iap.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.dialog.navigation.ComfortStyleables
import app.util2.joinTranslated
import app.util2.lookupString

open class LocalizedFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {

    var localizationKey: String? = null

    init {

        attrs?.let {
            val attributes = context.theme.obtainStyledAttributes(
                it, ComfortStyleables.ComfortSettingsStyleable.LocalizedView, 0, 0
            )
            localizationKey = attributes.getTextArray(0)
                ?.joinTranslated()
            attributes.recycle()

            // With no setContentDescription override in this class, the joined text is stored as
            // it is, with no further lookupString pass.
            setContentDescription(localizationKey)
        }
    }

    private fun updateContentDescription() {
        contentDescription?.let {
            contentDescription = it.toString().lookupString()
        }
    }
}
