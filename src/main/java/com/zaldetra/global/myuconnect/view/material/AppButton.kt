/*
 * Styles a MaterialButton from the shared button entries that GraphicStyles provides. When layout
 * attributes are present, the constructor reads one integer, turns it into an AppButtonType by
 * ordinal and hands it to applyButtonType. That method looks up style and color names in the
 * button map, resolves them through GraphicStyles, then sets text colors, the background tint,
 * caps, the text style and padding. The map is loaded lazily on first use and then kept for this
 * view.
 */
package com.zaldetra.global.myuconnect.view.material

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import app.core.ui.shared.ResourceIds
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.google.android.material.button.MaterialButton
import com.xtn.seapsdk.DSADF
import java.util.HashMap

class AppButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.buttonStyle)
    : MaterialButton(context, attrs, defStyle) {



    /**
     * Two-level map: an outer key selects an entry group and an inner key selects a
     * GraphicEntityAttribute whose normal and disabled fields hold names for GraphicStyles.
     */
    private val defaultBrandGraphics : HashMap<String, HashMap<String, GraphicEntityAttribute>> by lazy {
        GraphicStyles.getGraphicEntity().button
    }

    enum class AppButtonType {
        PRIMARY,
        TOKEN;

        companion object {
            /**
             * Throws NoSuchElementException when no constant has that ordinal, so any value
             * outside 0 to 1 fails the constructor; for example, 1 gives TOKEN.
             */
            fun findByOrdinal(ord : Int) : AppButtonType {
                return values().first { it.ordinal == ord }
            }
        }
    }

    init {
        // A button built in code without attributes gets no type styling until applyButtonType is
        // called directly.
        attrs?.let {

            val typedArray: TypedArray =
                context.obtainStyledAttributes(it, ResourceIds.Styleable.appButtonAttrs, 0, 0)

            // Index 0 of the styleable array is the type attribute; when it is missing, PRIMARY is
            // used.
            val type = AppButtonType.findByOrdinal(typedArray.getInt(0, AppButtonType.PRIMARY.ordinal))

            applyButtonType(type)

            typedArray.recycle()
        }
    }



    /**
     * Each dp value is scaled by the screen density and truncated; at density 1.5, 17 dp gives
     * 25.5 and becomes 25 px.
     */
    fun setPaddingDp(left: Float, top: Float, right:Float, bottom: Float) {
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, resources.displayMetrics).toInt())
    }

    /**
     * A null font keeps the current typeface. The size is in dip, so it does not follow the user's
     * font scale, and letter spacing is forced to 0.
     */
    fun applyTextStyle(font: Typeface?, size: Int) {
        font?.let { setTypeface(it) }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        letterSpacing = 0f
    }

    /** The style file's size (a Float) in the Int form above. */
    fun applyTextStyle(font: Typeface?, size: Float) = applyTextStyle(font, size.toInt())

    private fun applyBackgroundTint(color: Int, colorDisabled: Int) {
        // A ColorStateList takes the first spec that matches, so the not-enabled spec must come
        // before the wildcard, or the wildcard would match every state.
        val mynewTint = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), StateSet.WILD_CARD),
                intArrayOf(colorDisabled, color ))
        backgroundTintList = mynewTint
    }

    private fun applyTextColors(color: Int, colorDisabled: Int) {
        setTextColor(ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), StateSet.WILD_CARD),
            intArrayOf(colorDisabled, color ))
        )
    }

    /**
     * Each lookup walks outer key, then inner key, then normal or disabled. If any step is null,
     * it falls back to one shared default name. The text style is chosen from isEnabled at call
     * time, while the colors follow the enabled state through state lists.
     */
    fun applyButtonType(type : AppButtonType) {
        when (type) {
            AppButtonType.PRIMARY -> {
                val buttonStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("<}>q;)k}gtrG", "x6cCP")]?.get(DSADF.dsadg("kx<v_>zr", ";)jX}Ys{"))?.normal ?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))
                val buttonDisabledStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("<}>q;)k}gtrG", "x6cCP")]?.get(DSADF.dsadg("kx<v_>zr", "r|B^OOQR"))?.disabled?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))


                val color = GraphicStyles.getColorByName(defaultBrandGraphics[DSADF.dsadg("<}>q;)k}gtrG", "x6cCP")]?.get(DSADF.dsadg("kx<v_>zr", "t*dQ"))?.normal ?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))
                val colorDisabled = GraphicStyles.getColorByName(defaultBrandGraphics[DSADF.dsadg("<}>q;)k}gtrG", "x6cCP")]?.get(DSADF.dsadg("kx<v_>zr", "r|B^OOQR"))?.disabled?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))


                applyTextColors(buttonStyle.color, buttonDisabledStyle.color)
                applyBackgroundTint(color, colorDisabled)
                isAllCaps = true

                if (isEnabled) {
                    applyTextStyle(buttonStyle.font, buttonStyle.size)
                } else {
                    applyTextStyle(buttonDisabledStyle.font, buttonDisabledStyle.size)
                }

                setPaddingDp(16f, 16f, 16f , 17f)

            }
            // Uses the same lookups as PRIMARY; only the caps setting and the vertical padding
            // differ.
            AppButtonType.TOKEN -> {
                val buttonStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("<}>q;)k}gtrG", "x6cCP" )]?.get(DSADF.dsadg("kx<v_>zr", ";)jX}Ys{"))?.normal ?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))
                val buttonDisabledStyle = GraphicStyles.getGraphicStyle(defaultBrandGraphics[DSADF.dsadg("<}>q;)k}gtrG", "x6cCP")]?.get(DSADF.dsadg("kx<v_>zr", "r|B^OOQR"))?.disabled?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))


                val color = GraphicStyles.getColorByName(defaultBrandGraphics[DSADF.dsadg("<}>q;)k}gtrG", "x6cCP")]?.get(DSADF.dsadg("kx<v_>zr","t*dQ"))?.normal ?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))
                val colorDisabled = GraphicStyles.getColorByName(defaultBrandGraphics[DSADF.dsadg("<}>q;)k}gtrG", "x6cCP")]?.get(DSADF.dsadg("kx<v_>zr", "r|B^OOQR" ))?.disabled?: DSADF.dsadg("q=_ G~xs}", "r,NER<"))



                applyTextColors(buttonStyle.color, buttonDisabledStyle.color)
                applyBackgroundTint(color, colorDisabled)
                isAllCaps = false

                if (isEnabled) {
                    applyTextStyle(buttonStyle.font, buttonStyle.size)
                } else {
                    applyTextStyle(buttonDisabledStyle.font, buttonDisabledStyle.size)
                }

                setPaddingDp(16f, 11f, 16f , 12f)
            }
        }
    }
}
