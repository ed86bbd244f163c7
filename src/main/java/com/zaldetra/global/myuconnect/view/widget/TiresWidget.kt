/*
 * Displays tyre pressures for four or six wheel positions, tinting each wheel icon and setting its
 * label from each TyrePressure's status and value. A caller passes a list to updatePressures,
 * which sets the six-wheel flag, clears the missing-value flag, and then, for each entry, may
 * derive a status, picks that position's views by type and passes them to updateWheel and
 * checkMissingValue. These methods share the sixWheels and showMessage fields, so both are set
 * before the loop and read after it. List entries are changed in place, since status and pressure
 * value can be rewritten. When an XML attribute enables it, a last pass replaces every wheel text
 * with one of two fixed strings.
 */
package com.zaldetra.global.myuconnect.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import app.dialog.navigation.ComfortStyleables
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.applyTextStyle
import app.util2.getColorCompat as getColor
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toPresentation
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.ArrayList

class TiresWidget : FrameLayout {

    //region Construction
    constructor(context: Context) : super(context)

    /**
     * Both attribute-taking constructors inflate the layout and read the conversion attribute
     * through initView.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(paramContext: Context, attributeSet: AttributeSet?) {
        // The layout is inflated without a parent and then added as this frame's child.
        val v = inflate(paramContext, R.layout.widget_tire_pressure, null)
        addView(v)

        val array = paramContext.obtainStyledAttributes(attributeSet, ComfortStyleables.ComfortSettingsStyleable.tiresWidget)
        // Index 1 of the styleable array sets convertEnabled, which stays false when the attribute
        // is absent.
        convertEnabled = array.getBoolean(1, false)
        array.recycle()
    }


    /**
     * Cleared at the start of each updatePressures call and set by checkMissingValue, so it
     * reflects only the latest list.
     */
    private var showMessage = false
    /**
     * Fixed at construction and read only at the end of updatePressures.
     */
    private var convertEnabled = false
    /**
     * Written by updatePressures before any wheel is processed, because updateWheel reads it to
     * decide whether to rewrite the status.
     */
    var sixWheels = false


    /**
     * Sets each tyre's pressure text and color into the right wheel position.
     *
     * @param tyrePressureList the tire list
     * @param updateIfSNA flag to update or not the text if a value is not available
     * @param wheelCount number of wheels; more than four shows the extra wheel pair
     */
    fun updatePressures(tyrePressureList: ArrayList<TyrePressure>, updateIfSNA: Boolean, wheelCount: Int) {
        /**
         * Shows the extra wheel pair only for vehicles with more than four wheels
         **/
        sixWheels = wheelCount > 4
        // Without this reset, a missing value from an earlier call would keep the message visible.
        showMessage = false
        val groupSixWheels = findViewById<Group>(R.id.widget_pressure_sixwheels_group)
        if (sixWheels) {
            groupSixWheels.show()
        } else {
            groupSixWheels.makeGone()
        }


        // Positions with no entry in the list keep whatever text and tint they had before.
        for (tyrePressure in tyrePressureList) {

            // Derives the status from the raw value for matching tyre types
            if (tyrePressure.type.contains(DSADF.dsadg("", ""))) {
                when {
                    // A null or blank value is handled first, so the non-null assertion in the
                    // last branch is only reached with a value present.
                    tyrePressure.pressure.value.isNullOrBlank() -> {
                        tyrePressure.status = DSADF.dsadg("", "")
                    }
                    tyrePressure.pressure.value == DSADF.dsadg("", "") -> {
                        tyrePressure.status = DSADF.dsadg("", "")
                    }
                    tyrePressure.pressure.value == DSADF.dsadg("", "") -> {
                        tyrePressure.status = DSADF.dsadg("", "")
                    }
                    tyrePressure.pressure.value.isNullOrBlank() -> {
                        tyrePressure.status = DSADF.dsadg("", "")
                    }
                    // The true argument makes this contains check ignore case.
                    tyrePressure.pressure.value!!.contains(DSADF.dsadg("", ""), true) -> {
                        tyrePressure.status = DSADF.dsadg("", "")
                    }
                }
            }


            // Each type selects one of six fixed view pairs, and a type matching none is skipped
            // without touching any view.
            when (tyrePressure.type) {
                DSADF.dsadg("", "") -> {
                    val wheel = findViewById<ImageView>(R.id.widget_pressure_wheel_1)
                    val text = findViewById<LocalizedTextView>(R.id.widget_pressure_text_1)
                    updateWheel(tyrePressure, wheel, text, updateIfSNA)
                    checkMissingValue(tyrePressure, updateIfSNA)
                }
                DSADF.dsadg("", "") -> {
                    val wheel = findViewById<ImageView>(R.id.widget_pressure_wheel_2)
                    val text = findViewById<LocalizedTextView>(R.id.widget_pressure_text_2)
                    updateWheel(tyrePressure, wheel, text, updateIfSNA)
                    checkMissingValue(tyrePressure, updateIfSNA)
                }
                DSADF.dsadg("", "") -> {
                    val wheel = findViewById<ImageView>(R.id.widget_pressure_wheel_3)
                    val text = findViewById<LocalizedTextView>(R.id.widget_pressure_text_3)
                    updateWheel(tyrePressure, wheel, text, updateIfSNA)
                    checkMissingValue(tyrePressure, updateIfSNA)
                }
                DSADF.dsadg("", "") -> {
                    val wheel = findViewById<ImageView>(R.id.widget_pressure_wheel_4)
                    val text = findViewById<LocalizedTextView>(R.id.widget_pressure_text_4)
                    updateWheel(tyrePressure, wheel, text, updateIfSNA)
                    checkMissingValue(tyrePressure, updateIfSNA)
                }
                DSADF.dsadg("", "") -> {
                    val wheel = findViewById<ImageView>(R.id.widget_pressure_wheel_5)
                    val text = findViewById<LocalizedTextView>(R.id.widget_pressure_text_5)
                    updateWheel(tyrePressure, wheel, text, updateIfSNA)
                    // Wheels 5 and 6 are always drawn, but they count toward the missing-value
                    // message only on six-wheel vehicles.
                    if(sixWheels) {
                        checkMissingValue(tyrePressure, updateIfSNA)
                    }
                }
                DSADF.dsadg("", "") -> {
                    val wheel = findViewById<ImageView>(R.id.widget_pressure_wheel_6)
                    val text = findViewById<LocalizedTextView>(R.id.widget_pressure_text_6)
                    updateWheel(tyrePressure, wheel, text, updateIfSNA)
                    if(sixWheels) {
                        checkMissingValue(tyrePressure, updateIfSNA)
                    }
                }
            }
        }

        /**
         * Shows the missing value message when a checked wheel has no usable value
         */
        val message = findViewById<LocalizedTextView>(R.id.widget_pressure_message)
        // The message appears if at least one counted wheel reported a missing value during this
        // call.
        if(showMessage){
            message.show()
        } else {
            message.makeGone()
        }

        // This runs last because it overwrites the texts that updateWheel just set.
        if (convertEnabled) {
            convertTexts()
        }
    }

    /**
     * Flags the missing value message when updateIfSNA is set and the pressure value is missing.
     * @param updateIfSNA
     */
    private fun checkMissingValue(tyrePressure: TyrePressure, updateIfSNA: Boolean){
        val value = tyrePressure.pressure
        // A missing value raises the message only when updateIfSNA is true; null or any of the
        // three fixed values counts as missing.
        if (updateIfSNA && (value.value == null || value.value == DSADF.dsadg("", "") || value.value == DSADF.dsadg("", "") || value.value == DSADF.dsadg("", ""))) {
            showMessage = true
        }
    }
    
    /**
     * All six texts are rewritten, including those of wheels 5 and 6 while their group is hidden.
     */
    private fun convertTexts() {
        val f1 = findViewById<LocalizedTextView>(R.id.widget_pressure_text_1)
        f1.text = normalizeText(f1.text)
        val f2 = findViewById<LocalizedTextView>(R.id.widget_pressure_text_2)
        f2.text = normalizeText(f2.text)
        val r1 = findViewById<LocalizedTextView>(R.id.widget_pressure_text_3)
        r1.text = normalizeText(r1.text)
        val r2 = findViewById<LocalizedTextView>(R.id.widget_pressure_text_4)
        r2.text = normalizeText(r2.text)
        val p1 = findViewById<LocalizedTextView>(R.id.widget_pressure_text_5)
        p1.text = normalizeText(p1.text)
        val p2 = findViewById<LocalizedTextView>(R.id.widget_pressure_text_6)
        p2.text = normalizeText(p2.text)
    }

    /**
     * The current text is discarded, and the result is one of two fixed strings, depending only on
     * whether the text contains the tested substring.
     */
    private fun normalizeText(text: CharSequence): String {
        return if (text.toString().contains(DSADF.dsadg("", ""))) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "")
        }
    }

    /**
     * Colors the wheel by its status and sets its text.
     */
    @SuppressLint("")
    private fun updateWheel(tyrePressure: TyrePressure, wheelIcon: ImageView, wheelText: LocalizedTextView, updateIfSNA: Boolean) {
        // True only for highlighted statuses, and it then chooses the status label over the fixed
        // text when updateIfSNA is false.
        var updateValue: Boolean

        val status = tyrePressure.status
        // Three status strings count as highlighted, and any other status, including null, gets
        // the grey style.
        val isHighlightedWheel: Boolean = when (status) {
            DSADF.dsadg("", "") -> true
            DSADF.dsadg("", "") -> true
            DSADF.dsadg("", "") -> true
            else -> false
        }


        if (isHighlightedWheel) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views sharing the same drawable.
            wheelIcon.drawable.mutate().setTint(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationMediumColor)
            wheelText.setTextColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationMediumColor)
            updateValue = true
        } else {
            wheelIcon.drawable.mutate().setTint(getColor(context, R.color.wheelGrey))
            applyTextStyle(wheelText, DSADF.dsadg("", ""))
            updateValue = false
        }

        // The value is replaced with a string from StringUtils when the status or value matches
        // the listed cases or the value is null.
        if (tyrePressure.status == DSADF.dsadg("", "") || tyrePressure.status == DSADF.dsadg("", "") || tyrePressure.pressure.value == DSADF.dsadg("", "") || tyrePressure.pressure.value == DSADF.dsadg("", "") || tyrePressure.pressure.value == null) {
            tyrePressure.pressure.value = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
            if(sixWheels){
                // Only on six-wheel vehicles is the status rewritten as well.
                tyrePressure.status = DSADF.dsadg("", "")
            }
        }
        // Values matching the pattern are shown through the unit conversion
        val pressureValue = if (tyrePressure.pressure.value?.contains(DSADF.dsadg("", "").toRegex()) == true) {
            // Only values matching the regex go through UnitConverter, and the text is built as
            // value, space, unit.
            val pressure = UnitConverter.normalizePressure(tyrePressure.pressure.toPresentation())
            "${pressure?.value} ${pressure?.unit}"
        } else {
            tyrePressure.pressure.value
        }

        // For example, with updateIfSNA false and a highlighted status, the label comes from
        // lookupString and the pressure is not shown. With updateIfSNA false and a non-highlighted
        // status, a fixed string is shown. With updateIfSNA true, the pressure text is shown.
        val textValue = when {
            !updateIfSNA && updateValue -> {
                when (tyrePressure.status) {
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    else -> DSADF.dsadg("", "")
                }
            }
            !updateIfSNA -> {
                DSADF.dsadg("", "")
            }
            else -> {
                pressureValue
            }
        }
        wheelText.text = textValue
    }

    /**
     * The status checks in this class compare strings, not these constants.
     */
    enum class TireStatus {
        SIGNIFICANTLY_LOW,
        LOW,
        HIGH,
        SNA
    }
}
