package com.lantera.smartphonestation.core.view.widgets.toolbar.modules

import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar

/**
 * A [TextToolbarModule] whose text appearance is given as [textStyle] (or under the names
 * textStyleId and resId; the default one when none); a null text (an item without a name) shows
 * nothing.
 */
fun TextToolbarModule(
    text: String?,
    @StyleRes textStyle: Int? = null,
    @StyleRes textStyleId: Int? = null,
    @StyleRes resId: Int? = null,
): TextToolbarModule =
    TextToolbarModule(text.orEmpty(), textStyle ?: textStyleId ?: resId ?: R.style.SPS_Toolbar_Title)

/** A text, usually the screen's title. */
class TextToolbarModule(
    private val text: String,
    @StyleRes private val textAppearance: Int = R.style.SPS_Toolbar_Title,
) : AToolbarModule() {

    override fun createView(toolbar: CustomToolbar): View = AppCompatTextView(toolbar.context).apply {
        TextViewCompat.setTextAppearance(this, textAppearance)
        text = this@TextToolbarModule.text
    }
}
