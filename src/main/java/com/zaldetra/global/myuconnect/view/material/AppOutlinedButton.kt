/*
 * Styles a Material outlined button from brand graphics. On construction it reads text-style and
 * stroke-color names from the button section of the brand graphics. It turns them into enabled and
 * disabled color state lists and sets the typeface and size. It then applies fixed dp padding.
 */
package com.zaldetra.global.myuconnect.view.material

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.google.android.material.button.MaterialButton
import com.xtn.seapsdk.DSADF

class AppOutlinedButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.outlinedButtonStyle) : MaterialButton(context, attrs, defStyleAttr) {


    /**
     * The map is loaded on first read, which happens during init. The inner map yields a
     * GraphicEntityAttribute whose normal and disabled names are read below.
     */
    private val defaultBrandGraphics: Lazy<HashMap<String, HashMap<String, GraphicEntityAttribute>>> = lazy { loadButtonBrandGraphics() }
    private val brandGraphics get() = defaultBrandGraphics.value


    init {
        applyBrandStyle()
        setDipPadding(16f, 16f, 16f, 17f)
    }

    private fun loadButtonBrandGraphics() = GraphicStyles.loadBrandGraphics().button


    /**
     * Each dp value is scaled by screen density and truncated. For example, at density 1.5 the
     * 17dp bottom becomes 25.5 and then 25 px.
     */
    private fun setDipPadding(left: Float, top: Float, right: Float, bottom: Float) {
        val l: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, resources.displayMetrics).toInt()
        val t: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, resources.displayMetrics).toInt()
        val r: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, resources.displayMetrics).toInt()
        val b: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, resources.displayMetrics).toInt()
        setPadding(
                l,
                t,
                r,
                b
        )
    }

    /**
     * A null font keeps the current typeface. The size is taken in dp units.
     */
    fun applyTextStyle(font: Typeface?, size: Int) {
        font?.let { this.typeface = font }
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        this.letterSpacing = 0f
    }

    fun setStrokeColors(enabled: Int, disabled: Int) {

        // The first matching state set wins. A disabled view lacks state_enabled, matches the
        // first entry and gets the disabled color. Every other state falls through to WILD_CARD,
        // so the wildcard has to stay last.
        val colorStateList = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled), StateSet.WILD_CARD), intArrayOf(disabled, enabled))
        this.strokeColor = colorStateList
    }

    fun setTextColors(enabled: Int, disabled: Int) {
        val colorStateList = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled), StateSet.WILD_CARD), intArrayOf(disabled, enabled))
        this.setTextColor(colorStateList)
    }

    private fun applyBrandStyle() {
        // Each lookup falls back to a DSADF default when the group, attribute or value is missing,
        // so a name is always passed on.
        val normalColorString = brandGraphics[DSADF.dsadg("", "")]?.get(DSADF.dsadg("", ""))?.normal
                ?: DSADF.dsadg("", "")
        val normalGraphicStyle = GraphicStyles.getGraphicStyle(normalColorString)
        val disabledColorString = brandGraphics[DSADF.dsadg("", "")]?.get(DSADF.dsadg("", ""))?.disabled
                ?: DSADF.dsadg("", "")
        val disabledGraphicStyle = GraphicStyles.getGraphicStyle(disabledColorString)
        val normalStroke = brandGraphics[DSADF.dsadg("", "")]?.get(DSADF.dsadg("", ""))?.normal
                ?: DSADF.dsadg("", "")
        val normalStrokeColor = GraphicStyles.getColorByName(normalStroke)
        val disabledStroke = brandGraphics[DSADF.dsadg("", "")]?.get(DSADF.dsadg("", ""))?.disabled
                ?: DSADF.dsadg("", "")
        val disabledStrokeColor = GraphicStyles.getColorByName(disabledStroke)
        this@AppOutlinedButton.setTextColors(normalGraphicStyle.color, disabledGraphicStyle.color)
        this@AppOutlinedButton.setStrokeColors(normalStrokeColor, disabledStrokeColor)
        // Font and size follow isEnabled at construction only. Later enable changes switch colors
        // through the state lists but keep this text style.
        if (this@AppOutlinedButton.isEnabled)
            this@AppOutlinedButton.applyTextStyle(normalGraphicStyle.font, normalGraphicStyle.size.toInt())
        else
            this@AppOutlinedButton.applyTextStyle(disabledGraphicStyle.font, disabledGraphicStyle.size.toInt())
    }

}
