/*
 * A composite view that inflates its own layout and drives a gauge bar, a degree readout and a
 * vehicle image from one integer angle. The constructor finds the child views before it reads XML
 * attributes, because setBarType writes to the image and the label. Each setValue call updates the
 * text, works out an animation length from how far the angle moved since the last call, and hands
 * that same length to the bar and to the image rotation so they move together.
 */
package com.zaldetra.global.myuconnect.view.pitchandrollcustombar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.navigation.ComfortStyleables
import app.dialog.navigation.util.StringLookup
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF
import kotlin.math.abs

class CustomPitchAndRollBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    companion object {
        const val BAR_TYPE_SIDE = 0
        const val BAR_TYPE_FRONT = 1
    }

    /**
     * Last angle given to setValue, starting at 0; it only sizes the next animation.
     */
    private var currentValue = 0
    private var placeholder = 0

    private val pitchAndRollBar: PitchAndRollBar
    private val labelView: TextView
    private val valueView: TextView
    private val carImage: ImageView

    init {
        val inflater = context.getSystemService(DSADF.dsadg("", ""))
                       as LayoutInflater
        inflater.inflate(R.layout.pich_and_roll_custom_view, this, true)

        pitchAndRollBar = findViewById(R.id.pitch_and_roll_bar)
        labelView = findViewById(R.id.label_pitch_and_roll)
        valueView = findViewById(R.id.value_pitch_and_roll)
        carImage = findViewById(R.id.pitch_and_roll_car)
        // Must run after the findViewById calls, since setBarType uses carImage and labelView.
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, ComfortStyleables.Styleable.CustomPitchAndRollBarLayout)
        // The default of -1 matches neither bar type, so a missing attribute leaves the image and
        // label as the layout defines them.
        setBarType(typedArray.getInt(0, -1))
        typedArray.recycle()
    }

    fun setBarType(type: Int) {
        when (type) {
            BAR_TYPE_FRONT -> {
                carImage.setImageResource(R.drawable.ic_jeep_front)
                labelView.text = StringLookup.lookupString(DSADF.dsadg("", ""))
            }
            BAR_TYPE_SIDE -> {
                carImage.setImageResource(R.drawable.ic_jeep_side)
                labelView.text = StringLookup.lookupString(DSADF.dsadg("", ""))
            }
        }
    }

    fun setValue(value: Int) {
        valueView.text = resources.getString(R.string.pitch_and_roll_value_with_degree, value)
        // Computed before currentValue is overwritten, so it reflects the change: going from 10 to
        // 40 gives 30 * 5 + 100 = 250 ms, and an unchanged value still animates for 100 ms.
        val duration = (abs(currentValue - value) * 5 + 100).toLong()
        currentValue = value
        pitchAndRollBar.setValueAnimated(value, duration)
        animateRotation(value, duration)
    }

    /**
     * Rotation is absolute in degrees, so the image ends tilted by exactly value degrees whatever
     * its angle was before.
     */
    fun animateRotation(value: Int, duration: Long) {
        carImage.animate()
            .rotation(value.toFloat())
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }
}
