/*
 * Styles a MaterialButton from the brand's button graphics map, a two-level map whose inner entry
 * holds normal and disabled style keys. At construction, applyBrandStyle resolves both keys
 * through GraphicStyles.style, falling back to a default key when an entry is missing. It then
 * installs a two-state text colour list and picks the font and size by the current enabled flag,
 * after which init sets fixed padding.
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
import java.util.HashMap

class AppTextButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.textButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {
    private val buttonGraphicsLazy: Lazy<HashMap<String, HashMap<String, GraphicEntityAttribute>>> =
        lazy { GraphicStyles.brandGraphics().button }

    private val defaultBrandGraphics: HashMap<String, HashMap<String, GraphicEntityAttribute>>
        get() = buttonGraphicsLazy.value

    /**
     * Converts each dp value to pixels with the screen density and truncates, so at density 1.5,
     * 17dp gives 25.5 and becomes 25px.
     */
    private fun setPaddingDp(left: Float, top: Float, right: Float, bottom: Float) {
        val dpToPxLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, resources.displayMetrics).toInt()
        val dpToPxRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, resources.displayMetrics).toInt()
        val dpToPxTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, resources.displayMetrics).toInt()
        val dpToPxBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, resources.displayMetrics).toInt()
        setPadding(dpToPxLeft, dpToPxTop, dpToPxRight, dpToPxBottom)
    }

    fun setFontAndSize(font: Typeface?, size: Int) {
        if (font != null) {
            typeface = font
        }
        // Size is in dp, not sp, so the user's font scale setting does not enlarge it; a null font
        // keeps the current typeface.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        letterSpacing = 0f
    }

    /** The style file's size (a Float) in the Int form above. */
    fun setFontAndSize(font: Typeface?, size: Float) = setFontAndSize(font, size.toInt())

    fun setTextColors(normalTextColor: Int, disabledTextColor: Int) {
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), StateSet.WILD_CARD)
        val colors = intArrayOf(disabledTextColor, normalTextColor)
        setTextColor(ColorStateList(states, colors))
    }

    private fun applyBrandStyle() {
        val normalStyle = GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.get(DSADF.dsadg("", ""))?.normal
                ?: DSADF.dsadg("", ""))
        val disabledStyle = GraphicStyles.style(defaultBrandGraphics[DSADF.dsadg("", "")]?.get(DSADF.dsadg("", ""))?.disabled
                ?: DSADF.dsadg("", ""))
        setTextColors(normalStyle.color, disabledStyle.color)
        // Font and size are chosen once, here; a later setEnabled change switches only the colour
        // through the state list, not the font.
        if (isEnabled) setFontAndSize(normalStyle.font, normalStyle.size) else setFontAndSize(disabledStyle.font, disabledStyle.size)
    }

    init {
        applyBrandStyle()
        // Runs after MaterialButton's constructor has applied the style, so this padding replaces
        // any padding from defStyleAttr.
        setPaddingDp(16f, 16f, 16f, 17f)
    }
}
