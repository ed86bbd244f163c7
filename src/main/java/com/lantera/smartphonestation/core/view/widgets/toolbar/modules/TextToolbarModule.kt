package com.lantera.smartphonestation.core.view.widgets.toolbar.modules

import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar

/** A [TextToolbarModule] whose text appearance is given as [textStyle] (the default one when null). */
fun TextToolbarModule(text: String, @StyleRes textStyle: Int?): TextToolbarModule =
    TextToolbarModule(text, textStyle ?: R.style.SPS_Toolbar_Title)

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
