/*
 * Styles a checkbox from the shared checkbox entries that GraphicStyles provides, all during
 * construction. applyBrandStyle first builds a state-list icon from the normal and disabled style
 * names. It then sets the text colors and picks a text style based on whether the box is enabled
 * at that moment. The constructor then widens the left padding so the text sits further from the
 * icon.
 */
package com.zaldetra.global.myuconnect.view.material

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatCheckBox
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.xtn.seapsdk.DSADF
import java.util.HashMap

class AppCheckbox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.checkboxStyle)
    : AppCompatCheckBox(context, attrs, defStyle) {

    /**
     * Maps a key to a GraphicEntityAttribute whose normal or disabled field names a style for
     * GraphicStyles.
     */
    private val defaultBrandGraphics : HashMap<String, GraphicEntityAttribute> by lazy {
        GraphicStyles.getGraphicEntity().checkbox
    }

    init {
        applyBrandStyle()

        // 12 dp is added to the existing left padding rather than replacing it; at density 3 that
        // adds 36 px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        setPadding(paddingLeft + padding, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * The enabled states use the normal style's icon and the disabled states use the disabled
     * style's icon. A missing entry falls back to the shared default name.
     */
    private fun buildStateIcons() {
        val listDrawables = StateListDrawable()

        val defaultEnabledStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("kx<v_>zr","ME{ {wBM>")]?.normal ?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))
        val defaultDisabledStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("kx<v_>zr", "r|B^OOQR" )]?.disabled ?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))

        val selectedEnabledStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("kx<v_>zr","ME{ {wBM>")]?.normal ?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))
        val selectedDisabledStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("kx<v_>zr", "r|B^OOQR" )]?.disabled?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))

        //state checked --------------------------------
        listDrawables.addState(intArrayOf(
            android.R.attr.state_checked,
            android.R.attr.state_enabled),
            defaultEnabledStyle.icon) //On - OK

        listDrawables.addState(intArrayOf(android.R.attr.state_checked,
            -android.R.attr.state_enabled),
            defaultDisabledStyle.icon) //On - KO

        //state unchecked -------------------------------
        listDrawables.addState(intArrayOf(-android.R.attr.state_checked,
            android.R.attr.state_enabled),
            selectedEnabledStyle.icon) //Off - OK

        listDrawables.addState(intArrayOf(-android.R.attr.state_checked,
            -android.R.attr.state_enabled),
            selectedDisabledStyle.icon) //Off - KO

        buttonDrawable = listDrawables //apply
    }

    /**
     * A null font leaves the typeface as it is. The size is applied in dip, so system font scaling
     * does not change it.
     */
    fun applyTextStyle(font: Typeface?, size: Int) {
        font?.let { setTypeface(it) }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        letterSpacing = 0f
    }

    /** The style file's size (a Float) in the Int form above. */
    fun applyTextStyle(font: Typeface?, size: Float) = applyTextStyle(font, size.toInt())

    /**
     * The not-enabled spec must come before the wildcard, because the first matching spec wins.
     */
    fun applyTextColors(color: Int, colorDisabled: Int) {
        setTextColor(ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), StateSet.WILD_CARD),
            intArrayOf(colorDisabled, color )
        ))
    }

    /**
     * The text style is picked once from isEnabled; enabling or disabling the box later changes
     * only the text colors through the state list, not the font or size.
     */
    private fun applyBrandStyle() {
        buildStateIcons()

        val brandStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("kx<v_>zr","ME{ {wBMT<}cc{")]?.normal ?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))
        val brandDisabledStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("kx<v_>zr", "r|B^OOQR" )]?.disabled ?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))

        applyTextColors(brandStyle.color, brandDisabledStyle.color)

        if (isEnabled) {
            applyTextStyle(brandStyle.font, brandStyle.size)
        } else {
            applyTextStyle(brandDisabledStyle.font, brandDisabledStyle.size)
        }
    }
}
