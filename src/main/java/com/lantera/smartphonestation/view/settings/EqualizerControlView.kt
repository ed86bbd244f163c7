package com.lantera.smartphonestation.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One band of the equalizer (treble, mid or bass): its label, a minus button, its value and a plus
 * button. The buttons only report the click; the value shown is the one set back with setValue, and
 * a button is off at its end of the range.
 */
class EqualizerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val labelView = TextView(context)
    private val minusButton = Button(context).apply { text = "-" }
    private val valueView = TextView(context).apply { gravity = Gravity.CENTER }
    private val plusButton = Button(context).apply { text = "+" }

    private var range: IntRange = 0..0
    private var value = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(labelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(minusButton)
        addView(valueView)
        addView(plusButton)
        updateButtons()
    }

    fun setLabel(label: String) {
        labelView.text = label
    }

    fun setRange(range: IntRange) {
        this.range = range
        updateButtons()
    }

    fun setValue(value: Int) {
        this.value = value
        valueView.text = value.toString()
        updateButtons()
    }

    fun setOnPlusClickListener(listener: () -> Unit) {
        plusButton.setOnClickListener { listener() }
    }

    fun setOnMinusClickListener(listener: () -> Unit) {
        minusButton.setOnClickListener { listener() }
    }

    private fun updateButtons() {
        minusButton.isEnabled = value > range.first
        plusButton.isEnabled = value < range.last
    }
}
