/*
 * Builds a dropdown field from an inflated binding holding a TextInputLayout that wraps an
 * AutoCompleteTextView, and colours and sizes both from the brand's text-input graphics map. The
 * init block reads the enabled flag and hint from XML attributes and then runs the three apply
 * methods. Each of those methods looks up a style key in the lazily loaded map, falls back to a
 * default key when the entry or its attribute is missing, and resolves the key through
 * GraphicStyles.style. Callers fill the list afterwards with setItems.
 */
package com.zaldetra.global.myuconnect.view.material

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.StateSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import app.dialog.navigation.ComfortStyleables
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.MaterialSpinnerBinding
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.google.android.material.textfield.TextInputLayout
import com.xtn.seapsdk.DSADF
import java.util.HashMap

class AppSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    protected lateinit var binding: MaterialSpinnerBinding

    protected var textInputLayout: TextInputLayout

    var autocompleteTextView: AutoCompleteTextView

    /**
     * Declared above the init block so it is already assigned when init's apply calls read
     * defaultBrandGraphics, since Kotlin runs initializers and init blocks in source order; the
     * map itself is fetched only on that first read.
     */
    private val brandGraphicsLazy =
        lazy { GraphicStyles.brandGraphics().textInput }

    private val defaultBrandGraphics: HashMap<String, GraphicEntityAttribute>
        get() = brandGraphicsLazy.value

    /**
     * Either overload builds a new adapter on the shared dropdown row layout, which by
     * ArrayAdapter's default shows each item's toString(), and replaces any earlier list.
     */
    fun setItems(vararg items: Any?) {
        autocompleteTextView.setAdapter(ArrayAdapter(context, R.layout.material_dropdown, items))
    }

    fun setItems(list: List<Any?>) {
        autocompleteTextView.setAdapter(ArrayAdapter(context, R.layout.material_dropdown, list))
    }

    fun applyTextStyle() {
        //Text style
        autocompleteTextView.typeface = GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.active
                ?: DSADF.dsadg("", "")).font
        // Appends the active style's size to the TextSize prefix and looks that name up in this
        // app's package; getIdentifier returns 0 when no such resource exists.
        autocompleteTextView.setTextAppearance(resources.getIdentifier("TextSize" + GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.active
                ?: DSADF.dsadg("", "")).size, DSADF.dsadg("", ""), context.packageName))

        //Text Color
        val colors = intArrayOf(GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.disabled
                ?: DSADF.dsadg("", "")).color,
                GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.active
                        ?: DSADF.dsadg("", "")).color,
                GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.normal
                        ?: DSADF.dsadg("", "")).color)
        // ColorStateList takes the first matching state set, so a disabled field shows the
        // disabled colour even when focused, and an enabled focused one shows the active colour;
        // anything else gets the normal colour, and the colors array must follow this order.
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_focused), StateSet.WILD_CARD)
        autocompleteTextView.setTextColor(ColorStateList(states, colors))
    }

    fun applyInputLayoutStyle() {
        //Input layout style
        textInputLayout.typeface = GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.active
                ?: DSADF.dsadg("", "")).font
        val textAppearance = resources.getIdentifier("TextSize" + GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.active
                ?: DSADF.dsadg("", "")).size, DSADF.dsadg("", ""), context.packageName)
        textInputLayout.setHintTextAppearance(textAppearance)
        textInputLayout.setHelperTextTextAppearance(textAppearance)

        //Error color
        textInputLayout.setErrorTextColor(ColorStateList.valueOf(GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.error
                ?: DSADF.dsadg("", "")).color))

        //Hint Text Color
        val colors = intArrayOf(GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.disabled
                ?: DSADF.dsadg("", "")).color,
                GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.active
                        ?: DSADF.dsadg("", "")).color,
                GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.normal
                        ?: DSADF.dsadg("", "")).color)
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_focused), StateSet.WILD_CARD)
        textInputLayout.defaultHintTextColor = ColorStateList(states, colors)
    }

    fun applyBoxStrokeStyle() {
        //Error color
        val colorError = GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.error
                ?: DSADF.dsadg("", "")).color

        //Stroke Color
        val colorDisabled = GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.disabled
                ?: DSADF.dsadg("", "")).color
        val colorActive = GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.active
                ?: DSADF.dsadg("", "")).color
        val colorNormal = GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.normal
                ?: DSADF.dsadg("", "")).color

        //Box Stroke Color
        textInputLayout.boxStrokeErrorColor = ColorStateList.valueOf(colorError)
        val colors = intArrayOf(colorDisabled, colorActive, colorNormal)
        // The empty last set matches every state, as WILD_CARD does in the other methods; the
        // error stroke colour set above is kept apart from this list.
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_focused), intArrayOf())
        textInputLayout.setBoxStrokeColorStateList(ColorStateList(states, colors))
    }

    init {
        binding = MaterialSpinnerBinding.inflate(LayoutInflater.from(context), this, false)

        textInputLayout = binding.materialSpinnerTextInputLayout
        autocompleteTextView = binding.materialSpinnerAutoCompleteTextView
        if (attrs != null) {
            // Indexes 0 and 1 follow the attribute order in that styleable; absent attributes
            // leave the field enabled and the hint null, and the array must not be read after
            // recycle.
            val array = context.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.AppSpinner, 0, 0)
            textInputLayout.isEnabled = array.getBoolean(0, true)
            textInputLayout.hint = array.getString(1)
            array.recycle()
        }
        applyInputLayoutStyle()
        applyBoxStrokeStyle()
        applyTextStyle()
    }
}
