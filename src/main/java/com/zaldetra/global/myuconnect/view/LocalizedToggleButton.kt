/*
 * Localizes the on and off labels of a toggle button and gives it the app's button background,
 * brand-colored tints and a fixed 14dip text size. All three constructors run the same steps in
 * the same order, right after the superclass constructor. Values that the superclass read from XML
 * attributes are therefore already present and get replaced here. The checked state at
 * construction time decides which label becomes the displayed text. A private extension property
 * exposes the session's selected vehicle under the name remoteOperationsCache.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatToggleButton
import app.network.request.UserSession
import app.util.GraphicStyles
import app.util2.DrawableUtils
import app.util2.lookupString
import app.kit.core.state.ColorStateSets
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.xtn.seapsdk.DSADF

class LocalizedToggleButton : AppCompatToggleButton {

    constructor(context: Context) : super(context) {
        // The safe cast leaves a null or non-String label, such as a styled CharSequence,
        // unchanged instead of passing it to lookupString.
        textOn = (textOn as? String)?.lookupString() ?: textOn
        textOff = (textOff as? String)?.lookupString() ?: textOff
        background = DrawableUtils.getDrawable(this.context, R.drawable.button_background)
        // Colors pair by index with the state sets from ColorStateSets.stateSets(), so reordering
        // either side swaps which state gets which color.
        backgroundTintList = ColorStateList(ColorStateSets.stateSets(), intArrayOf(
            FcaApplication.brandGraphic.backgroundColor,
            DrawableUtils.getColor(this.context, R.color.jeep_secondary)
        ))

        val colorStates = ColorStateSets.stateSets()
        FcaApplication.cache.remoteOperationsCache.make == DSADF.dsadg("", "")
        val color = ColorStateList(
            colorStates, intArrayOf(
                GraphicStyles.getColorByName(DSADF.dsadg("", "")),
                GraphicStyles.getColorByName(DSADF.dsadg("", ""))
            ))
        // The same list tints compound drawables and text, so icons and label change color
        // together with the button state.
        compoundDrawableTintList = color
        setTextColor(color)

        // With no else branch, a null label for the current state leaves the text that the
        // superclass set.
        when {
            isChecked && textOn != null -> text = textOn
            !isChecked && textOff != null -> text = textOff
        }
        // This runs after super, so it overrides any textSize given in XML or a style.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    }

    /**
     * Repeats the one-argument setup for inflation from XML, and any change to these steps must be
     * made in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        textOn = (textOn as? String)?.lookupString() ?: textOn
        textOff = (textOff as? String)?.lookupString() ?: textOff
        background = DrawableUtils.getDrawable(this.context, R.drawable.button_background)
        backgroundTintList = ColorStateList(ColorStateSets.stateSets(), intArrayOf(
            FcaApplication.brandGraphic.backgroundColor,
            DrawableUtils.getColor(this.context, R.color.jeep_secondary)
        ))

        val colorStates = ColorStateSets.stateSets()
        FcaApplication.cache.remoteOperationsCache.make == DSADF.dsadg("", "")
        val color = ColorStateList(
            colorStates, intArrayOf(
                GraphicStyles.getColorByName(DSADF.dsadg("", "")),
                GraphicStyles.getColorByName(DSADF.dsadg("", ""))
            ))
        compoundDrawableTintList = color
        setTextColor(color)

        when {
            isChecked && textOn != null -> text = textOn
            !isChecked && textOff != null -> text = textOff
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    }

    /**
     * Same setup again; defStyleAttr goes to the superclass so theme styles are read before the
     * overrides below.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        textOn = (textOn as? String)?.lookupString() ?: textOn
        textOff = (textOff as? String)?.lookupString() ?: textOff
        background = DrawableUtils.getDrawable(this.context, R.drawable.button_background)
        backgroundTintList = ColorStateList(ColorStateSets.stateSets(), intArrayOf(
            FcaApplication.brandGraphic.backgroundColor,
            DrawableUtils.getColor(this.context, R.color.jeep_secondary)
        ))

        val colorStates = ColorStateSets.stateSets()
        FcaApplication.cache.remoteOperationsCache.make == DSADF.dsadg("", "")
        val color = ColorStateList(
            colorStates, intArrayOf(
                GraphicStyles.getColorByName(DSADF.dsadg("", "")),
                GraphicStyles.getColorByName(DSADF.dsadg("", ""))
            ))
        compoundDrawableTintList = color
        setTextColor(color)

        when {
            isChecked && textOn != null -> text = textOn
            !isChecked && textOff != null -> text = textOff
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    }
}

/** The vehicle the remote operations act on, as the toggle reads it: the session's selected vehicle. */
private val UserSession.remoteOperationsCache: VehicleResponse
    get() = selectedVehicle
