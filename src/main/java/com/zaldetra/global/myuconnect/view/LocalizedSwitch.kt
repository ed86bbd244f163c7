/*
 * Switch whose accessibility description follows its checked state: it holds one text for on and
 * one for off. Each text is joined from a styleable array or set later through the public
 * properties. Every change of state or of either text calls updateContentDescription, which picks
 * the text for the current state. The setContentDescription override passes whatever is assigned
 * through lookupString.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import app.dialog.navigation.ComfortStyleables
import app.util2.joinTranslated
import app.util2.lookupString
import com.fca.myconnect.iap.R

class LocalizedSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyle) {

    private var selectedContentDescription: String? = null
    private var unselectedContentDescription: String? = null

    init {
        // defStyle is passed as the default style attribute, so these arrays can also come from
        // the theme's switch style and not only from the XML tag.
        val typedArray = context.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.localizedSwitch, defStyle, 0)
        selectedContentDescription = typedArray.getTextArray(0)?.joinTranslated()
        unselectedContentDescription = typedArray.getTextArray(1)?.joinTranslated()
        typedArray.recycle()
        updateContentDescription()
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription?.toString()?.lookupString())
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        updateContentDescription()
    }

    private fun updateContentDescription() {
        // Both texts must be present; if either is null, the description is left as it is. This
        // also makes any setChecked call made before init has read the attributes do nothing.
        if (selectedContentDescription != null && unselectedContentDescription != null) {
            contentDescription = if (isChecked)
                selectedContentDescription
            else
                unselectedContentDescription
        }
    }

    /** The description read out while the switch is on; its callers set it as a property. */
    var contentDescriptionSelected: String?
        get() = selectedContentDescription
        set(description) {
            this.selectedContentDescription = description
            updateContentDescription()
        }

    /** The description read out while the switch is off. */
    var contentDescriptionUnselected: String?
        get() = unselectedContentDescription
        set(description) {
            this.unselectedContentDescription = description
            updateContentDescription()
        }
}
