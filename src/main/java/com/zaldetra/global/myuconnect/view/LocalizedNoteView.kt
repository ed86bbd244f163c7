/*
 * Constraint layout that inflates a LocalizedNoteViewBoxBinding and fills its textBox from XML
 * attributes. The constructors that take an AttributeSet read the styleable values into the
 * fields, then inflate the child, bind its style, text and description, and add it to this view.
 * The single-argument constructor reads no attributes and adds no child.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.navigation.ComfortStyleables
import app.util2.applyTextStyle
import app.util2.joinTranslated
import com.zaldetra.global.myuconnect.databinding.LocalizedNoteViewBoxBinding
import com.zaldetra.global.myuconnect.utils.StringUtils

class LocalizedNoteView : ConstraintLayout {

    private var label: String? = null
    private var text: String? = null
    private var useRawText: Boolean = false
    private var contentDescriptionText: String? = null

    private lateinit var binding: LocalizedNoteViewBoxBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        parseAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        parseAttributes(context, attrs)
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.localizedNoteView, 0, 0)
            text = typedArray.getString(3)
            label = typedArray.getString(2)
            useRawText = typedArray.getBoolean(1, false)

            val tagArray = typedArray.getTextArray(0)
            contentDescriptionText = tagArray?.joinTranslated()
            typedArray.recycle()
            // Inflation comes after every field is read because bindText uses the fields straight
            // away.
            inflateLayout()
        }
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)

        // attachToRoot is false, so the root is returned unattached and addView adds it only after
        // bindText has filled it.
        binding = LocalizedNoteViewBoxBinding.inflate(inflater, this, false)
        bindText()
        addView(binding.root)
    }

    private fun bindText() {
        label?.let {
            binding.textBox.applyTextStyle(it)
        }

        // When useRawText is false, which is the default when the attribute is absent, the text
        // goes through StringUtils.getStringfromJson. When it is true, the text is shown
        // unchanged.
        binding.textBox.text = if (!useRawText)
            StringUtils.getStringfromJson(text.toString())
        else
            text.toString()

        contentDescription = contentDescriptionText
    }
}
