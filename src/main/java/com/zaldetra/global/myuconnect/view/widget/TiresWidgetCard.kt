/*
 * A FrameLayout card that shows one tire pressure and status per wheel, in either a single or a
 * multiple layout chosen from styled attributes. applyAttributes inflates the layout and adds it
 * as a child, so bindPressures can only find its views after that has run. bindPressures resets
 * the shared messageVisible flag, sends each TyrePressure to one of six wheel slots by its type,
 * and shows the general message if any updateMessage call set the flag. bindWheel tints the wheel
 * and styles its label by status, fills in a fallback value, and normalizes values that match a
 * pattern. The labels are shortened last, after bindWheel has written them.
 */
package com.zaldetra.global.myuconnect.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import app.dialog.navigation.ComfortStyleables
import app.util.GraphicStyles
import app.util.normalizePressure
import app.util2.applyTextStyle
import app.util2.getColorCompat as getColor
import app.util2.hide
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toPresentation
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF.dsadg

class TiresWidgetCard : FrameLayout {
    /**
     * This constructor inflates no layout, so the child views that bindPressures and formatLabels
     * look up exist only once applyAttributes has run.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    /**
     * Set from styled attributes with a default of true, so labels are shortened unless the
     * attribute turns this off.
     */
    private var shortenLabels = false
    private var singleLayout = false
    /**
     * Written by bindPressures and read by bindWheel, so it must be set before any wheel is bound
     * in the same pass.
     */
    private var sixWheels = false

    enum class TireStatus {
        SIGNIFICANTLY_LOW,
        LOW,
        HIGH,
        SNA
    }

    /* visibility for general message */
    private var messageVisible = true

    private val singleLayoutRes = R.layout.widget_tire_pressure_card_single
    private val multipleLayoutRes = R.layout.widget_tire_pressure_card_multiple

    /**
     * Each call inflates the chosen layout and adds it as another child, so calling it again
     * stacks a second layout.
     */
    fun applyAttributes(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.TiresWidgetCard).apply {
            shortenLabels = getBoolean(1, true)
            singleLayout = getBoolean(0, false)
            addView(View.inflate(context, if (singleLayout) singleLayoutRes else multipleLayoutRes, null))
            // The TypedArray must be recycled once both values are read; it is not touched after
            // this.
            recycle()
        }
    }

    fun bindPressures(
        pressures: ArrayList<TyrePressure>,
        isZipped: Boolean? = true,
        noOfTyres: Int
    ) {
        // For example, noOfTyres 6 gives true and 4 gives false, so exactly five tires counts as
        // six-wheel mode.
        sixWheels = noOfTyres.let { it > 4 }
        // Cleared before the loop so the message reflects only the pressures bound in this call;
        // updateMessage can set it back to true.
        messageVisible = false
        // A null isZipped is treated the same as true.
        val isZippedVal = isZipped ?: true
        val sixWheelsGroup = findViewById<Group>(R.id.widget_pressure_sixwheels_group)
        if (sixWheels) sixWheelsGroup.show() else sixWheelsGroup.makeGone()

        pressures.forEach {
            // For these entries the status is derived from the pressure value before binding; the
            // !! throws if the value is null.
            if (it.type.contains(dsadg("",""))) {
                val twoDigit = it.pressure.value!!
                if (twoDigit.isBlank())
                    it.status = dsadg("","")
                else if (twoDigit == dsadg("",""))
                    it.status = dsadg("","")
                else if (twoDigit == dsadg("",""))
                    it.status = dsadg("","")
                else if (twoDigit.isBlank())
                    it.status = dsadg("","")
                else if (twoDigit.contains(dsadg("",""), true))
                    it.status = dsadg("","")
            }
            // Each type matches at most one slot, and an entry whose type matches none is skipped
            // without error.
            when (it.type) {
                dsadg("","") -> {
                    findViewById<ImageView>(R.id.widget_pressure_wheel_1).let { view ->
                        bindWheel(it, view, findViewById(R.id.widget_pressure_text_1), isZippedVal)
                        updateMessage(it, isZippedVal)
                    }
                }
                dsadg("","") -> {
                    findViewById<ImageView>(R.id.widget_pressure_wheel_2).let { view ->
                        bindWheel(it, view, findViewById(R.id.widget_pressure_text_2), isZippedVal)
                        updateMessage(it, isZippedVal)
                    }
                }

                dsadg("","") -> {
                    findViewById<ImageView>(R.id.widget_pressure_wheel_3).let { view ->
                        bindWheel(it, view, findViewById(R.id.widget_pressure_text_3), isZippedVal)
                        updateMessage(it, isZippedVal)
                    }
                }

                dsadg("","") -> {
                    findViewById<ImageView>(R.id.widget_pressure_wheel_4).let { view ->
                        bindWheel(it, view, findViewById(R.id.widget_pressure_text_4), isZippedVal)
                        updateMessage(it, isZippedVal)
                    }
                }
                // The fifth and sixth wheels affect the message only in six-wheel mode, though
                // their views are bound either way.
                dsadg("","") -> {
                    findViewById<ImageView>(R.id.widget_pressure_wheel_5).let { view ->
                        bindWheel(it, view, findViewById(R.id.widget_pressure_text_5), isZippedVal)
                        if (sixWheels) {
                            updateMessage(it, isZippedVal)
                        }
                    }
                }
                dsadg("","") -> {
                    findViewById<ImageView>(R.id.widget_pressure_wheel_6).let { view ->
                        bindWheel(it, view, findViewById(R.id.widget_pressure_text_6), isZippedVal)
                        if (sixWheels) {
                            updateMessage(it, isZippedVal)
                        }
                    }
                }
            }
        }

        // Applied only after the loop, because any single wheel may have set messageVisible.
        findViewById<LocalizedTextView>(R.id.widget_pressure_message).let { message ->
            if (messageVisible) message.show()
            else message.hide()
        }
        if (shortenLabels) {
            formatLabels()
        }
    }

    /**
     * Overwrites each of the six labels with the result of formatLabel, so it must run after
     * bindWheel has set their text.
     */
    fun formatLabels() {
        findViewById<LocalizedTextView>(R.id.widget_pressure_text_1).also { label ->
            label.text = formatLabel(label.text)
        }
        findViewById<LocalizedTextView>(R.id.widget_pressure_text_2).also { label ->
            label.text = formatLabel(label.text)
        }
        findViewById<LocalizedTextView>(R.id.widget_pressure_text_3).also { label ->
            label.text = formatLabel(label.text)
        }
        findViewById<LocalizedTextView>(R.id.widget_pressure_text_4).also { label ->
            label.text = formatLabel(label.text)
        }
        findViewById<LocalizedTextView>(R.id.widget_pressure_text_5).also { label ->
            label.text = formatLabel(label.text)
        }
        findViewById<LocalizedTextView>(R.id.widget_pressure_text_6).also { label ->
            label.text = formatLabel(label.text)
        }
    }

    /**
     * Returns one of two constant strings depending on whether the text contains a third, so
     * nothing of the input text is kept.
     */
    fun formatLabel(text: CharSequence) =
        if (text.toString().contains(dsadg("","")))
            dsadg("","")
        else
            dsadg("","")

    /**
     * This only ever sets messageVisible to true, so one qualifying wheel is enough to show the
     * message; nothing happens when isZipped is false.
     */
    fun updateMessage(pressure: TyrePressure, isZipped: Boolean) =
        pressure.pressure.run {
            if (isZipped && (value == null || value == dsadg("","") || value == dsadg("","") || value == dsadg("",""))) {
                messageVisible = true
            }
        }

    @SuppressLint("")
    fun bindWheel(pressure: TyrePressure, wheel: ImageView, tv: LocalizedTextView, isZipped: Boolean) {
        // mutate() keeps the tint from spreading to other views that share the same drawable
        // state.
        if (pressure.status == dsadg("","") || pressure.status == dsadg("","") || pressure.status == dsadg("","")) {
            wheel.drawable.mutate()
                .setTint(GraphicStyles.getGraphicStyle(dsadg("","")).notificationMediumColor)
            tv.applyTextStyle(dsadg("",""))
        } else {
            val drawable = wheel.drawable.mutate()
            drawable.setTint(getColor(context, R.color.wheelGrey))
            tv.applyTextStyle(dsadg("",""))
        }

        // This writes a fallback value into the caller's TyrePressure. In six-wheel mode it also
        // overwrites the status, after the tint above has already been applied.
        if (pressure.status == dsadg("","") || pressure.status == dsadg("","") || pressure.pressure.value == dsadg("","") ||
            pressure.pressure.value == dsadg("","") || pressure.pressure.value == null) {
            pressure.pressure.apply {
                value = StringUtils.getStringfromJson(dsadg("",""))
                if (sixWheels) {
                    pressure.status = dsadg("","")
                }
            }
        }

        // Only values that match the pattern are converted and normalized and shown as value,
        // space and unit; other values are shown as they are.
        val value: String? =
            if (pressure.pressure.value != null && pressure.pressure.value!!.contains(Regex(dsadg("","")))) {
                val fetchPressure = pressure.pressure.toPresentation()?.normalizePressure()
                "${fetchPressure?.value} ${fetchPressure?.unit}"
            } else {
                pressure.pressure.value
            }

        // The text is updated only when zipped; otherwise the label is removed from layout just
        // below.
        if (isZipped) {
            tv.text = value
        }

        tv.setGoneIf(!isZipped)
    }
}
