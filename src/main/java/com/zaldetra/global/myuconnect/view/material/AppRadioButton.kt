/*
 * Styles a radio button from the radiobutton section of the brand graphics. It builds an icon
 * drawable for the four checked and enabled combinations, then sets enabled and disabled text
 * colors. It picks the typeface and size for the state the view is in at construction. After
 * styling, init adds 12dp to the existing left padding.
 */
package com.zaldetra.global.myuconnect.view.material

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.xtn.seapsdk.DSADF

class AppRadioButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.radioButtonStyle) : androidx.appcompat.widget.AppCompatRadioButton(context, attrs, defStyleAttr) {


    /**
     * Holds a flat map from key to GraphicEntityAttribute, loaded on first read. That first read
     * happens in init through applyBrandStyle.
     */
    private val defaultBrandGraphics = lazy { createBrandGraphics() }
    private val brandGraphics get() = defaultBrandGraphics.value


    init {
        applyBrandStyle()
        // 12dp is converted to pixels and truncated. At density 3 this adds 36 px to the current
        // left padding, and the other sides stay as they are.
        var padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        this@AppRadioButton.setPadding(this@AppRadioButton.paddingLeft + padding, this@AppRadioButton.paddingTop, this@AppRadioButton.paddingRight, this@AppRadioButton.paddingBottom)

    }

    private fun createBrandGraphics(): HashMap<String, GraphicEntityAttribute> {
        return GraphicStyles.loadBrandGraphics().radiobutton
    }

    /**
     * Every lookup falls back to a DSADF default name when the key is absent or its value is null.
     */
    private fun setStateIcons() {
        val stateListDrawable = StateListDrawable()

        val normalCheckedIcon = brandGraphics[DSADF.dsadg("", "")]?.normal ?: DSADF.dsadg("", "")
        val normalCheckedIconGraphicStyle = GraphicStyles.getGraphicStyle(normalCheckedIcon).drawable
        val disabledCheckedIcon = brandGraphics[DSADF.dsadg("", "")]?.disabled ?: DSADF.dsadg("", "")
        val disabledCheckedIconGraphicStyle = GraphicStyles.getGraphicStyle(disabledCheckedIcon).drawable
        val normalUnCheckedIcon = brandGraphics[DSADF.dsadg("", "")]?.normal ?: DSADF.dsadg("", "")
        val normalUnCheckedIconGraphicStyle = GraphicStyles.getGraphicStyle(normalUnCheckedIcon).drawable
        val disabledUnCheckedIcon = brandGraphics[DSADF.dsadg("", "")]?.disabled ?: DSADF.dsadg("", "")
        val disabledUnCheckedIconGraphicStyle = GraphicStyles.getGraphicStyle(disabledUnCheckedIcon).drawable

        // Checked and unchecked states, each enabled and disabled
        stateListDrawable.addState(intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled), normalCheckedIconGraphicStyle)
        // The four entries each cover one checked and enabled combination. Exactly one matches any
        // view state, so their order does not affect which icon shows.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled), disabledCheckedIconGraphicStyle)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled), normalUnCheckedIconGraphicStyle)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled), disabledUnCheckedIconGraphicStyle)
        // Once assigned, the drawable swaps icons by itself as the checked or enabled state
        // changes.
        this@AppRadioButton.buttonDrawable = stateListDrawable
    }


    /**
     * A null font keeps the current typeface. The size is applied in dp and letter spacing is
     * cleared.
     */
    fun applyTextStyle(font: Typeface?, size: Int) {
        font?.let { this.typeface = font }
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        this.letterSpacing = 0f
    }


    /**
     * The disabled color comes first because the first matching state set wins. WILD_CARD catches
     * every enabled state.
     */
    fun setTextColors(enabled: Int, disabled: Int) {
        val colorStateList = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled), StateSet.WILD_CARD), intArrayOf(disabled, enabled))
        this.setTextColor(colorStateList)
    }

    private fun applyBrandStyle() {
        // Icons are set before text, and text color and style come from the normal and disabled
        // entries.
        setStateIcons()
        // select normal and disabled graphics
        val normalColorString = brandGraphics[DSADF.dsadg("", "")]?.normal ?: DSADF.dsadg("", "")
        val normalGraphicStyle = GraphicStyles.getGraphicStyle(normalColorString)
        val disabledColorString = brandGraphics[DSADF.dsadg("", "")]?.disabled ?: DSADF.dsadg("", "")
        val disabledGraphicStyle = GraphicStyles.getGraphicStyle(disabledColorString)

        this@AppRadioButton.setTextColors(normalGraphicStyle.color, disabledGraphicStyle.color)
        // Font and size reflect isEnabled at construction only, while colors follow later state
        // changes through the color list.
        if (this@AppRadioButton.isEnabled)
            this@AppRadioButton.applyTextStyle(normalGraphicStyle.font, normalGraphicStyle.size.toInt())
        else
            this@AppRadioButton.applyTextStyle(disabledGraphicStyle.font, disabledGraphicStyle.size.toInt())
    }

}
