/*
 * Lays out a horizontal row of step views, one per step, each inflated from R.layout.step_view,
 * and highlights progress through them. stepNumber adds or removes children at the end of the row.
 * selectedIndex widens the selected step and colors that step and every step before it white.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import app.dialog.navigation.ComfortStyleables

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class StepBar @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    var stepNumber: Int = 0
        set(value) {
            if (value < 0) throw IllegalArgumentException(DSADF.dsadg("", ""))
            if (value == stepNumber) return
            if (value > stepNumber) {
                addSteps(value - stepNumber)
            } else {
                // Shrinking removes trailing steps and moves the selection to the new last step,
                // or to -1 when the count drops to 0. At this point the range check in
                // selectedIndex still sees the old count, because field is written last.
                removeSteps(stepNumber - value)
                selectedIndex = value - 1
            }
            field = value
        }

    init {
        orientation = HORIZONTAL

        context?.theme?.obtainStyledAttributes(
            attrs, ComfortStyleables.ComfortSettingsStyleable.StepBar, defStyleAttr, defStyleRes
        )?.run {
            stepNumber =
                getInt(0, 0)

            recycle()
        }
    }

    var selectedIndex = -1
        set(value) {
            if (value < -1 || value >= stepNumber) throw IllegalArgumentException("Index $value is out of range")
            if (value == field) return
            // The previously selected step may already have been removed
            if (field != -1 && field < childCount) {
                setStepActive(field, false)
            }
            if (value != -1) {
                setStepActive(value, true)
            }

            // Recolors every CardView child. With value 2, steps 0 to 2 turn white and the rest
            // take the other color; with -1, no step is white.
            for (i in 0 until childCount) {
                val step = getChildAt(i) as? CardView ?: continue
                step.setCardBackgroundColor(if (i <= value) Color.WHITE else Color.parseColor(DSADF.dsadg("", "")))
            }
            field = value
        }

    fun addSteps(count: Int) {
        val inflater = LayoutInflater.from(context)
        for (i in 0 until count) {
            addView(
                inflater.inflate(R.layout.step_view, this, false)
            )
        }
    }

    fun removeSteps(count: Int) {
        // Removes the last count children, so count must not exceed childCount.
        removeViews(childCount - count, count)
    }

    fun setStepActive(index: Int, active: Boolean) {
        getChildAt(index).apply {
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                // The selected step gets weight 5 against 1 for each other step, so in a row of 4
                // it takes 5 of the 8 weight units.
                weight = if (active) 5f else 1f
            }
        }
    }
}
