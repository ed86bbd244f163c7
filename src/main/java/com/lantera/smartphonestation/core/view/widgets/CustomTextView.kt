package com.lantera.smartphonestation.core.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lantera.smartphonestation.core.managers.LabelManager

/**
 * Base text view of the SDK's screens and widgets (e.g. TimeView).
 */
open class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The key of the label shown, in the SDK's label bundle; setting it shows that label. */
    var textKey: String? = null
        @JvmName("updateTextKey")
        set(value) {
            field = value
            text = value?.let { LabelManager.getLabel(it) }
        }

    /** Shows the label that [key] names in the SDK's label bundle. */
    fun setTextKey(key: String?) {
        textKey = key
    }
}
